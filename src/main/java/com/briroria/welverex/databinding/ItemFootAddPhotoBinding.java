/*
 * Implements ViewBinding with no view fields and no factory methods; getRoot is its only declared
 * member.
 */
package com.briroria.welverex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFootAddPhotoBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }

}
