/*
 * Reads the year and title arguments and builds a fragment-scoped SearchDialgogViewModel through
 * ViewModelFactories, with a TaskRepository over the app database's task DAO. It binds that view
 * model to an inflated layout whose list is backed by a TaskListAdapter. The search runs once when
 * the view model is built, so onCreateView copies a finished list into the adapter rather than
 * observing it. When that list is empty the dialog dismisses itself at once. onResume then sizes
 * the window from the activity-scoped MainViewModel, which the main screen must fill before the
 * dialog resumes.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.adapter.TaskListAdapter;
import com.prilavia.alarm.todoalarm.binding.SearchDialogBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.SearchDialgogViewModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog listing tasks whose title contains the "title" argument, limited to the "year" argument
 * unless that is 0. Its height comes from MainViewModel's dialog height.
 */
public final class SearchDialogFragment extends DialogFragment {

    private final int                maxItems=60;

    private Bundle                   arguments;

    private Integer year;

    private String title;

    private final Calendar           calendar = Calendar.getInstance();

    private  SearchDialogBinding     binding;

    private TaskListAdapter adapter;

    private HashMap                  viewCache;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle: getArguments returns null
        // otherwise and the next line throws. A missing "year" key reads as 0, which selects the
        // search over all years.
        arguments		=	getArguments();
        year			=	arguments.getInt("year");
        title		    =	arguments.getString("title");
        ViewModelFactories factories = ViewModelFactories.INSTANCE;

        // The provider reuses an existing view model for this fragment, so after a configuration
        // change the factory is not consulted and the search is not repeated.
        SearchDialgogViewModel vm  = ViewModelProviders.of(this, factories.createSearchDialogViewModel(TaskRepository.Companion.getInstance(AppDatabase.Companion
                .getDatabase(getActivity().getApplicationContext()).getTaskDao()), year,title)).get(SearchDialgogViewModel.class);


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_schedule, container, false);
        binding.setViewModel(vm);
        binding.setLifecycleOwner(this);

        adapter=new TaskListAdapter(1);
        binding.searchList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        binding.searchList.setAdapter(adapter);
        if (null != adapter) {
            // getResults is a plain list fetched at construction, so the adapter shows a snapshot
            // that later database changes do not update.
            List<Task> task = binding.getViewModel().getResults();
            adapter.setTasks(task);
        }
        if (null != adapter) {
            adapter.refresh();
        }
        // When nothing is found, a short toast is shown and the dialog is dismissed, though the
        // inflated view is still returned below.
        if(adapter.getItemCount()==0){
            Toast.makeText(getActivity(),"검색 결과가 없습니다.",Toast.LENGTH_SHORT).show();
            dismiss();
        }


        for(int i =0;i<binding.getViewModel().getResults().size();i++) {

            Log.e("task!!", String.valueOf(binding.getViewModel().getResults().get(i).getDate()));
        }



        return binding.getRoot();
    }
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }



    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        // dialogHeight is a float that stays 0 until setDialogHeight is called. The cast
        // truncates, so 812.9 becomes 812, which is used as the window height in pixels at full
        // width.
        int height = (int) ViewModelProviders.of(this.getActivity()).get(MainViewModel.class).getDialogHeight();

        // 메인 액티비티에서 view model 로 스크롤 비율을 공유받아 처리하면 된다.

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);

        super.onResume();
    }




}
