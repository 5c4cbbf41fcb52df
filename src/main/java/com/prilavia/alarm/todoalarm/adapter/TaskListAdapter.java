/*
 * Supplies a RecyclerView with task rows, using one of two row layouts for the whole list, picked
 * when the adapter is built. setTasks swaps in a copy of the data and refresh tells the view to
 * rebind.
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prilavia.alarm.todoalarm.binding.ItemMonthDayBinding;
import com.prilavia.alarm.todoalarm.binding.ItemTitleSearchBinding;
import com.prilavia.alarm.todoalarm.data.Task;

import java.util.ArrayList;
import java.util.List;

public final class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * 0 selects the month-day layout with TaskViewHolder; any other value selects the title-search
    * layout with TaskViewHolder2.
    */
   private final int viewType;
   private List<Task> tasks = new ArrayList<>();

   public TaskListAdapter(int viewType) {
      this.viewType = viewType;
   }

   @Override
   public int getItemCount() {
      return this.tasks.size();
   }

   /**
    * The type argument is ignored; the layout follows the viewType field, so every row gets the
    * same holder class.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      RecyclerView.ViewHolder holder;
      if(this.viewType == 0) {
         ItemMonthDayBinding binding = ItemMonthDayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         holder = new TaskViewHolder(binding);
      } else {
         ItemTitleSearchBinding binding = ItemTitleSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         holder = new TaskViewHolder2(binding);
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast is sound because onCreateViewHolder chose the holder class by this same test.
      if(this.viewType == 0) {
         ((TaskViewHolder)holder).bind(this.tasks.get(position));
      } else {
         ((TaskViewHolder2)holder).bind(this.tasks.get(position));
      }

   }

   /**
    * The tasks are copied into a fresh list, so later changes to the caller's list don't show
    * here. Nothing is redrawn until refresh is called.
    */
   public final void setTasks(List<Task> lists) {
      this.tasks.clear();
      this.tasks = new ArrayList<>();
      this.tasks.addAll(lists);
   }

   public final void refresh() {
      this.notifyDataSetChanged();
   }
}
