/*
 * Declares an empty AppCompatActivity subclass with no behaviour of its own.
 */
package com.CalroNia.medical.doctokuser.activities;

import android.support.v7.app.AppCompatActivity;

public class MainActivity1 extends AppCompatActivity {
}
