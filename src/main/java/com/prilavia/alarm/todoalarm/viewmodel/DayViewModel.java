/*
 * ViewModel with no members beyond those it inherits.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;

public final class DayViewModel extends ViewModel {
}
