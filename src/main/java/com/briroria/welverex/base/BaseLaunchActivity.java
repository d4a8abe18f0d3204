/*
 * Trampoline activity: on creation it starts the activity that the subclass names, turns off the
 * transition animation and finishes itself.
 */
package com.briroria.welverex.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseLaunchActivity extends AppCompatActivity {

    public abstract Class<?> getTargetActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, getTargetActivity());
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
