/*
 * Fills one task row of the title-search layout: a colour swatch picked by colour name, the title,
 * a time range or an all-day label, the date and the memo. Tapping the row opens SelectAcitivity
 * with the task's idx, its start-Sunday value and a time key. makeTimeKey builds that key from the
 * day and the zero-padded start and end times. formatTime turns HHmm integers into the "HH:mm"
 * text shown in the row.
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.binding.ItemTitleSearchBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity;


public final class TaskViewHolder2 extends RecyclerView.ViewHolder {
   private final ItemTitleSearchBinding binding;

   public TaskViewHolder2(ItemTitleSearchBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }

   public final void bind(final Task task) {
      String color = task.getColor();
      // Only these exact lower-case names set a background; any other name leaves the swatch as it
      // was, and a null name throws, as a switch on a null String does.
      switch(color) {
      case "yellow":
         this.binding.imageColor.setBackgroundResource(R.color.yellow);
         break;
      case "red":
         this.binding.imageColor.setBackgroundResource(R.color.red);
         break;
      case "sky":
         this.binding.imageColor.setBackgroundResource(R.color.sky);
         break;
      case "blue":
         this.binding.imageColor.setBackgroundResource(R.color.blue);
         break;
      case "grey":
         this.binding.imageColor.setBackgroundResource(R.color.grey);
         break;
      case "pink":
         this.binding.imageColor.setBackgroundResource(R.color.pink);
         break;
      case "black":
         this.binding.imageColor.setBackgroundResource(R.color.black);
         break;
      case "brown":
         this.binding.imageColor.setBackgroundResource(R.color.brown);
         break;
      case "green":
         this.binding.imageColor.setBackgroundResource(R.color.green);
         break;
      case "puple":
         this.binding.imageColor.setBackgroundResource(R.color.puple);
         break;
      case "white":
         this.binding.imageColor.setBackgroundResource(R.color.white);
         break;
      default:
         break;
      }

      this.binding.tvTitle.setText(task.getTitle());

      // Holiday tasks show a fixed all-day label in place of a time range, so their times are not
      // read here.
      if(!task.getHoliday()) {
         // Start and end are HHmm integers; 930 and 1800 show as "09:30 - 18:30"-style text, here
         // "09:30 - 18:00".
         String timeText = this.formatTime(task.getStartTime().intValue()) + " - " + this.formatTime(task.getEndTime().intValue());
         this.binding.tvTime.setText(timeText);
      } else {
         this.binding.tvTime.setText("하루 종일");
      }

      this.binding.tvDate.setText(String.valueOf(task.getDate()));
      this.binding.tvMemo.setText(task.getMemo());
      // A new listener is set on each bind so a recycled row opens the task it currently shows.
      this.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            View root = binding.getRoot();
            Context context = root.getContext();
            Intent intent = new Intent(context, SelectAcitivity.class);
            // The extras "time", "sunday" and "idx" are the keys SelectAcitivity receives for this
            // task.
            intent.putExtra("time", TaskViewHolder2.this.makeTimeKey(task));
            intent.putExtra("sunday", task.getStartSunday());
            intent.putExtra("idx", task.getIdx());
            root.getContext().startActivity(intent);
         }
      });
   }

   /**
    * Concatenates day, start and end; day 15, start 930 and end 1800 give "15" + "0930" + "1800" =
    * "1509301800". The day is not padded, so a one-digit day makes the key one character shorter.
    */
   public final String makeTimeKey(Task task) {
      return new StringBuilder()
            .append(String.valueOf(task.getDay()))
            .append(this.padToFourDigits(task.getStartTime().intValue()))
            .append(this.padToFourDigits(task.getEndTime().intValue()))
            .toString();
   }

   /**
    * Values of 1000 and up pass through unchanged, so 1800 stays "1800".
    */
   public final String padToFourDigits(int number) {
      // Numbers under 1000 are zero-padded to four digits, so 930 becomes "0930" and 30 "0030".
      return number / 1000 > 0 ? String.valueOf(number) : String.format("%04d", number);
   }

   // Formats an HHmm integer as "HH:mm"
   public final String formatTime(int time) {
      // Hours come from integer division and minutes from the remainder; 1830 gives 18 and 30, and
      // so "18:30".
      int hours = time / 100;
      String hourText = hours >= 10 ? "" + hours : "0" + hours;
      // For example, 905 gives hour text "09" and minute text "05".
      int minutes = time % 100;
      String minuteText = minutes >= 10 ? "" + minutes : "0" + minutes;
      return hourText + ":" + minuteText;
   }
}
