/*
 * Displays the activity_day layout when the activity is created; the class keeps no state and has
 * no other behavior.
 */
package com.prilavia.alarm.todoalarm.view.day;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prilavia.alarm.todoalarm.R;

public final class DayActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_day);
  }
}
