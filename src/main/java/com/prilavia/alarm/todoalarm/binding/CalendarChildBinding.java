/*
 * Binds a calendar month layout to typed view fields: a header row with seven labels named for the
 * weekdays and a view at slot 9, then six week rows of seven day cells. Each cell is a
 * LinearLayout paired with a TextView, 42 cells in all. The static table gives each view id a slot
 * in the array that mapBindings fills in the constructor, and the constructor reads each field
 * from its slot. No expressions are bound, so the only state is mDirtyFlags: the constructor and
 * invalidateAll set it, hasPendingBindings checks it and executeBindings zeroes it. The view model
 * is only stored and handed back.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.CalendarChildViewModel;

public class CalendarChildBinding extends LifecycleBinding {
    /**
     * Passed to mapBindings as null, so no included layouts are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * every field by slot number, not by id, so a slot changed here must be changed there too.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is left for the root view. Slots 1 to 9 hold the header: the row container at 1,
        // the weekday labels at 2 to 8 starting with Sunday, and a view at 9. Slot 10 is the grid
        // container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weekConstraint, 1);
        sViewsWithIds.put(R.id.tv_sunday, 2);
        sViewsWithIds.put(R.id.tv_monday, 3);
        sViewsWithIds.put(R.id.tv_tueday, 4);
        sViewsWithIds.put(R.id.tv_wenday, 5);
        sViewsWithIds.put(R.id.tv_thurday, 6);
        sViewsWithIds.put(R.id.tv_friday, 7);
        sViewsWithIds.put(R.id.tv_satday, 8);
        sViewsWithIds.put(R.id.viewday, 9);
        sViewsWithIds.put(R.id.CalendarLayout, 10);
        // Each of the six week rows takes 15 slots: its row container, then seven pairs of a day
        // cell and its text. Row k's container sits at 11 + 15(k - 1), column j's cell at that
        // plus 2j - 1, and the text one slot after the cell. For example, row 2 starts at 26, so
        // column 3 is linear10 at 26 + 5 = 31 and text10 at 32.
        sViewsWithIds.put(R.id.weekLineOneConstraint, 11);
        sViewsWithIds.put(R.id.linear1, 12);
        sViewsWithIds.put(R.id.text1, 13);
        sViewsWithIds.put(R.id.linear2, 14);
        sViewsWithIds.put(R.id.text2, 15);
        sViewsWithIds.put(R.id.linear3, 16);
        sViewsWithIds.put(R.id.text3, 17);
        sViewsWithIds.put(R.id.linear4, 18);
        sViewsWithIds.put(R.id.text4, 19);
        sViewsWithIds.put(R.id.linear5, 20);
        sViewsWithIds.put(R.id.text5, 21);
        sViewsWithIds.put(R.id.linear6, 22);
        sViewsWithIds.put(R.id.text6, 23);
        sViewsWithIds.put(R.id.linear7, 24);
        sViewsWithIds.put(R.id.text7, 25);
        sViewsWithIds.put(R.id.weekLineTwoConstraint, 26);
        sViewsWithIds.put(R.id.linear8, 27);
        sViewsWithIds.put(R.id.text8, 28);
        sViewsWithIds.put(R.id.linear9, 29);
        sViewsWithIds.put(R.id.text9, 30);
        sViewsWithIds.put(R.id.linear10, 31);
        sViewsWithIds.put(R.id.text10, 32);
        sViewsWithIds.put(R.id.linear11, 33);
        sViewsWithIds.put(R.id.text11, 34);
        sViewsWithIds.put(R.id.linear12, 35);
        sViewsWithIds.put(R.id.text12, 36);
        sViewsWithIds.put(R.id.linear13, 37);
        sViewsWithIds.put(R.id.text13, 38);
        sViewsWithIds.put(R.id.linear14, 39);
        sViewsWithIds.put(R.id.text14, 40);
        sViewsWithIds.put(R.id.weekLineThreeConstraint, 41);
        sViewsWithIds.put(R.id.linear15, 42);
        sViewsWithIds.put(R.id.text15, 43);
        sViewsWithIds.put(R.id.linear16, 44);
        sViewsWithIds.put(R.id.text16, 45);
        sViewsWithIds.put(R.id.linear17, 46);
        sViewsWithIds.put(R.id.text17, 47);
        sViewsWithIds.put(R.id.linear18, 48);
        sViewsWithIds.put(R.id.text18, 49);
        sViewsWithIds.put(R.id.linear19, 50);
        sViewsWithIds.put(R.id.text19, 51);
        sViewsWithIds.put(R.id.linear20, 52);
        sViewsWithIds.put(R.id.text20, 53);
        sViewsWithIds.put(R.id.linear21, 54);
        sViewsWithIds.put(R.id.text21, 55);
        sViewsWithIds.put(R.id.weekLineFourConstraint, 56);
        sViewsWithIds.put(R.id.linear22, 57);
        sViewsWithIds.put(R.id.text22, 58);
        sViewsWithIds.put(R.id.linear23, 59);
        sViewsWithIds.put(R.id.text23, 60);
        sViewsWithIds.put(R.id.linear24, 61);
        sViewsWithIds.put(R.id.text24, 62);
        sViewsWithIds.put(R.id.linear25, 63);
        sViewsWithIds.put(R.id.text25, 64);
        sViewsWithIds.put(R.id.linear26, 65);
        sViewsWithIds.put(R.id.text26, 66);
        sViewsWithIds.put(R.id.linear27, 67);
        sViewsWithIds.put(R.id.text27, 68);
        sViewsWithIds.put(R.id.linear28, 69);
        sViewsWithIds.put(R.id.text28, 70);
        sViewsWithIds.put(R.id.weekLineFiveConstraint, 71);
        sViewsWithIds.put(R.id.linear29, 72);
        sViewsWithIds.put(R.id.text29, 73);
        sViewsWithIds.put(R.id.linear30, 74);
        sViewsWithIds.put(R.id.text30, 75);
        sViewsWithIds.put(R.id.linear31, 76);
        sViewsWithIds.put(R.id.text31, 77);
        sViewsWithIds.put(R.id.linear32, 78);
        sViewsWithIds.put(R.id.text32, 79);
        sViewsWithIds.put(R.id.linear33, 80);
        sViewsWithIds.put(R.id.text33, 81);
        sViewsWithIds.put(R.id.linear34, 82);
        sViewsWithIds.put(R.id.text34, 83);
        sViewsWithIds.put(R.id.linear35, 84);
        sViewsWithIds.put(R.id.text35, 85);
        // The last row starts at 86 and ends with text42 at slot 100, the highest slot, which is
        // why the constructor asks mapBindings for 101 entries.
        sViewsWithIds.put(R.id.weekLineSixConstraint, 86);
        sViewsWithIds.put(R.id.linear36, 87);
        sViewsWithIds.put(R.id.text36, 88);
        sViewsWithIds.put(R.id.linear37, 89);
        sViewsWithIds.put(R.id.text37, 90);
        sViewsWithIds.put(R.id.linear38, 91);
        sViewsWithIds.put(R.id.text38, 92);
        sViewsWithIds.put(R.id.linear39, 93);
        sViewsWithIds.put(R.id.text39, 94);
        sViewsWithIds.put(R.id.linear40, 95);
        sViewsWithIds.put(R.id.text40, 96);
        sViewsWithIds.put(R.id.linear41, 97);
        sViewsWithIds.put(R.id.text41, 98);
        sViewsWithIds.put(R.id.linear42, 99);
        sViewsWithIds.put(R.id.text42, 100);
    }

    /**
     * Non-zero means bindings are pending. The constructor writes -1, invalidateAll writes 2 and
     * executeBindings writes 0; no other values are written, and every read and write happens
     * under the lock on this.
     */
    private long mDirtyFlags;
    public final ConstraintLayout calendarConstraint;
    /**
     * Day cells are numbered across the six rows in order, seven per row: cells 1 to 7 are in row
     * one and 36 to 42 in row six. They are declared in name order, so dayCell10 follows dayCell1.
     */
    public final LinearLayout dayCell1;
    public final LinearLayout dayCell10;
    public final LinearLayout dayCell11;
    public final LinearLayout dayCell12;
    public final LinearLayout dayCell13;
    public final LinearLayout dayCell14;
    public final LinearLayout dayCell15;
    public final LinearLayout dayCell16;
    public final LinearLayout dayCell17;
    public final LinearLayout dayCell18;
    public final LinearLayout dayCell19;
    public final LinearLayout dayCell2;
    public final LinearLayout dayCell20;
    public final LinearLayout dayCell21;
    public final LinearLayout dayCell22;
    public final LinearLayout dayCell23;
    public final LinearLayout dayCell24;
    public final LinearLayout dayCell25;
    public final LinearLayout dayCell26;
    public final LinearLayout dayCell27;
    public final LinearLayout dayCell28;
    public final LinearLayout dayCell29;
    public final LinearLayout dayCell3;
    public final LinearLayout dayCell30;
    public final LinearLayout dayCell31;
    public final LinearLayout dayCell32;
    public final LinearLayout dayCell33;
    public final LinearLayout dayCell34;
    public final LinearLayout dayCell35;
    public final LinearLayout dayCell36;
    public final LinearLayout dayCell37;
    public final LinearLayout dayCell38;
    public final LinearLayout dayCell39;
    public final LinearLayout dayCell4;
    public final LinearLayout dayCell40;
    public final LinearLayout dayCell41;
    public final LinearLayout dayCell42;
    public final LinearLayout dayCell5;
    public final LinearLayout dayCell6;
    public final LinearLayout dayCell7;
    public final LinearLayout dayCell8;
    public final LinearLayout dayCell9;
    public final ConstraintLayout rootLayout;
    /**
     * Each text view belongs to the day cell with the same number and sits one slot after that
     * cell.
     */
    public final TextView dayText1;
    public final TextView dayText10;
    public final TextView dayText11;
    public final TextView dayText12;
    public final TextView dayText13;
    public final TextView dayText14;
    public final TextView dayText15;
    public final TextView dayText16;
    public final TextView dayText17;
    public final TextView dayText18;
    public final TextView dayText19;
    public final TextView dayText2;
    public final TextView dayText20;
    public final TextView dayText21;
    public final TextView dayText22;
    public final TextView dayText23;
    public final TextView dayText24;
    public final TextView dayText25;
    public final TextView dayText26;
    public final TextView dayText27;
    public final TextView dayText28;
    public final TextView dayText29;
    public final TextView dayText3;
    public final TextView dayText30;
    public final TextView dayText31;
    public final TextView dayText32;
    public final TextView dayText33;
    public final TextView dayText34;
    public final TextView dayText35;
    public final TextView dayText36;
    public final TextView dayText37;
    public final TextView dayText38;
    public final TextView dayText39;
    public final TextView dayText4;
    public final TextView dayText40;
    public final TextView dayText41;
    public final TextView dayText42;
    public final TextView dayText5;
    public final TextView dayText6;
    public final TextView dayText7;
    public final TextView dayText8;
    public final TextView dayText9;
    /**
     * Weekday labels from slots 2 to 8. Field names do not all match their ids, so go by slot when
     * tracing one.
     */
    public final TextView tvFriday;
    public final TextView tvMonday;
    public final TextView tvSaturday;
    public final TextView tvSunday;
    public final TextView tvThursday;
    public final TextView tvTuesday;
    public final TextView tvWednesday;
    public final View viewDay;
    /**
     * Week row containers, at slots 11, 26, 41, 56, 71 and 86.
     */
    public final ConstraintLayout weekConstraint;
    public final ConstraintLayout weekLineFiveConstraint;
    public final ConstraintLayout weekLineFourConstraint;
    public final ConstraintLayout weekLineOneConstraint;
    public final ConstraintLayout weekLineSixConstraint;
    public final ConstraintLayout weekLineThreeConstraint;
    public final ConstraintLayout weekLineTwoConstraint;
    /**
     * Stays null until setViewModel is called; executeBindings does not read it.
     */
    private CalendarChildViewModel viewModel;

    /**
     * Builds every field from one mapBindings call, attaches itself to root, then marks everything
     * dirty. invalidateAll runs last so any rebind it requests sees every final field assigned.
     */
    public CalendarChildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set so the binding counts as pending. invalidateAll at the end of the
        // constructor replaces this with 2, so the value is non-zero either way.
        this.mDirtyFlags = -1L;
        // 101 slots: slot 0 for the root, plus slots 1 to 100 from sViewsWithIds. An array entry
        // whose view is not found stays null, and so does its field.
        Object[] bindings = mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds);
        this.calendarConstraint = (ConstraintLayout) bindings[10];
        this.dayCell1 = (LinearLayout) bindings[12];
        // Slots are not in field order. dayCell10 is row 2, column 3, which the table puts at 26 +
        // 1 + 2*2 = 31.
        this.dayCell10 = (LinearLayout) bindings[31];
        this.dayCell11 = (LinearLayout) bindings[33];
        this.dayCell12 = (LinearLayout) bindings[35];
        this.dayCell13 = (LinearLayout) bindings[37];
        this.dayCell14 = (LinearLayout) bindings[39];
        this.dayCell15 = (LinearLayout) bindings[42];
        this.dayCell16 = (LinearLayout) bindings[44];
        this.dayCell17 = (LinearLayout) bindings[46];
        this.dayCell18 = (LinearLayout) bindings[48];
        this.dayCell19 = (LinearLayout) bindings[50];
        this.dayCell2 = (LinearLayout) bindings[14];
        this.dayCell20 = (LinearLayout) bindings[52];
        this.dayCell21 = (LinearLayout) bindings[54];
        this.dayCell22 = (LinearLayout) bindings[57];
        this.dayCell23 = (LinearLayout) bindings[59];
        this.dayCell24 = (LinearLayout) bindings[61];
        this.dayCell25 = (LinearLayout) bindings[63];
        this.dayCell26 = (LinearLayout) bindings[65];
        this.dayCell27 = (LinearLayout) bindings[67];
        this.dayCell28 = (LinearLayout) bindings[69];
        this.dayCell29 = (LinearLayout) bindings[72];
        this.dayCell3 = (LinearLayout) bindings[16];
        this.dayCell30 = (LinearLayout) bindings[74];
        this.dayCell31 = (LinearLayout) bindings[76];
        this.dayCell32 = (LinearLayout) bindings[78];
        this.dayCell33 = (LinearLayout) bindings[80];
        this.dayCell34 = (LinearLayout) bindings[82];
        this.dayCell35 = (LinearLayout) bindings[84];
        this.dayCell36 = (LinearLayout) bindings[87];
        this.dayCell37 = (LinearLayout) bindings[89];
        this.dayCell38 = (LinearLayout) bindings[91];
        this.dayCell39 = (LinearLayout) bindings[93];
        this.dayCell4 = (LinearLayout) bindings[18];
        this.dayCell40 = (LinearLayout) bindings[95];
        this.dayCell41 = (LinearLayout) bindings[97];
        this.dayCell42 = (LinearLayout) bindings[99];
        this.dayCell5 = (LinearLayout) bindings[20];
        this.dayCell6 = (LinearLayout) bindings[22];
        this.dayCell7 = (LinearLayout) bindings[24];
        this.dayCell8 = (LinearLayout) bindings[27];
        this.dayCell9 = (LinearLayout) bindings[29];
        // The root view always fills slot 0, which has no entry in sViewsWithIds.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears root's plain view tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        this.dayText1 = (TextView) bindings[13];
        this.dayText10 = (TextView) bindings[32];
        this.dayText11 = (TextView) bindings[34];
        this.dayText12 = (TextView) bindings[36];
        this.dayText13 = (TextView) bindings[38];
        this.dayText14 = (TextView) bindings[40];
        this.dayText15 = (TextView) bindings[43];
        this.dayText16 = (TextView) bindings[45];
        this.dayText17 = (TextView) bindings[47];
        this.dayText18 = (TextView) bindings[49];
        this.dayText19 = (TextView) bindings[51];
        this.dayText2 = (TextView) bindings[15];
        this.dayText20 = (TextView) bindings[53];
        this.dayText21 = (TextView) bindings[55];
        this.dayText22 = (TextView) bindings[58];
        this.dayText23 = (TextView) bindings[60];
        this.dayText24 = (TextView) bindings[62];
        this.dayText25 = (TextView) bindings[64];
        this.dayText26 = (TextView) bindings[66];
        this.dayText27 = (TextView) bindings[68];
        this.dayText28 = (TextView) bindings[70];
        this.dayText29 = (TextView) bindings[73];
        this.dayText3 = (TextView) bindings[17];
        this.dayText30 = (TextView) bindings[75];
        this.dayText31 = (TextView) bindings[77];
        this.dayText32 = (TextView) bindings[79];
        this.dayText33 = (TextView) bindings[81];
        this.dayText34 = (TextView) bindings[83];
        this.dayText35 = (TextView) bindings[85];
        this.dayText36 = (TextView) bindings[88];
        this.dayText37 = (TextView) bindings[90];
        this.dayText38 = (TextView) bindings[92];
        this.dayText39 = (TextView) bindings[94];
        this.dayText4 = (TextView) bindings[19];
        this.dayText40 = (TextView) bindings[96];
        this.dayText41 = (TextView) bindings[98];
        this.dayText42 = (TextView) bindings[100];
        this.dayText5 = (TextView) bindings[21];
        this.dayText6 = (TextView) bindings[23];
        this.dayText7 = (TextView) bindings[25];
        this.dayText8 = (TextView) bindings[28];
        this.dayText9 = (TextView) bindings[30];
        // Weekday labels fill slots 2 to 8 from Sunday to Saturday; the assignments here run in
        // name order, not slot order.
        this.tvFriday = (TextView) bindings[7];
        this.tvMonday = (TextView) bindings[3];
        this.tvSaturday = (TextView) bindings[8];
        this.tvSunday = (TextView) bindings[2];
        this.tvThursday = (TextView) bindings[6];
        this.tvTuesday = (TextView) bindings[4];
        this.tvWednesday = (TextView) bindings[5];
        this.viewDay = (View) bindings[9];
        this.weekConstraint = (ConstraintLayout) bindings[1];
        // The row containers are 15 slots apart, starting at 11.
        this.weekLineFiveConstraint = (ConstraintLayout) bindings[71];
        this.weekLineFourConstraint = (ConstraintLayout) bindings[56];
        this.weekLineOneConstraint = (ConstraintLayout) bindings[11];
        this.weekLineSixConstraint = (ConstraintLayout) bindings[86];
        this.weekLineThreeConstraint = (ConstraintLayout) bindings[41];
        this.weekLineTwoConstraint = (ConstraintLayout) bindings[26];
        // Attaches this binding to root so it can be looked up from the view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the reference only: it does not change the dirty flags or request a rebind.
     */
    public void setViewModel(CalendarChildViewModel childViewModel) {
        this.viewModel = childViewModel;
    }

    /**
     * Returns false for every field, so a change notice never marks this binding dirty or triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; only the dirty flags are cleared.
        long dirtyFlags;
        // Reading and zeroing the flags under one lock means a concurrent invalidateAll is either
        // cleared here or still pending afterwards.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overwrites any earlier flags with 2 rather than adding a bit. The lock is released before
     * requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    /**
     * Returns whatever setViewModel last stored, or null if it was never called.
     */
    public CalendarChildViewModel getViewModel() {
        return this.viewModel;
    }
}
