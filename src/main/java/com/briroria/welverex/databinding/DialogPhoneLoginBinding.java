/*
 * Wraps a phone login dialog built elsewhere. It has a phone entry row and a code entry row, each
 * with an EditText and a clear image, plus an eye image, a login area with a login text, a
 * send-code text and an agreement text. The constructor keeps these in final fields and getRoot
 * returns the FrameLayout root; there are no inflate or bind helpers.
 */
package com.briroria.welverex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogPhoneLoginBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ImageView clearPhoneImage;

  @NonNull
  public final ImageView clearCodeImage;

  @NonNull
  public final ImageView eyeImage;

  @NonNull
  public final FrameLayout loginLayout;

  @NonNull
  public final TextView sendCodeText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView agreementText;

  /**
   * The fifteen positional arguments include two ConstraintLayouts, two EditTexts and three
   * ImageViews in a row. So phoneEdit must precede codeEdit, and clearPhoneImage must precede
   * clearCodeImage and eyeImage, or fields silently get the wrong views.
   */
  public DialogPhoneLoginBinding(@NonNull FrameLayout rootLayout,
      @NonNull ConstraintLayout phoneLayout, @NonNull ConstraintLayout codeLayout,
      @NonNull EditText phoneEdit, @NonNull EditText codeEdit,
      @NonNull ImageView clearPhoneImage, @NonNull ImageView clearCodeImage,
      @NonNull ImageView eyeImage, @NonNull FrameLayout loginLayout,
      @NonNull SpinKitView spinKitView, @NonNull TextView sendCodeText,
      @NonNull TextView loginText, @NonNull TextView agreementText,
      @NonNull TextView textView, @NonNull View view) {
    this.rootLayout = rootLayout;
    this.phoneLayout = phoneLayout;
    this.codeLayout = codeLayout;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.clearPhoneImage = clearPhoneImage;
    this.clearCodeImage = clearCodeImage;
    this.eyeImage = eyeImage;
    this.loginLayout = loginLayout;
    this.sendCodeText = sendCodeText;
    this.loginText = loginText;
    this.agreementText = agreementText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
