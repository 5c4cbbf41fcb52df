/*
 * Runs one title search while being constructed and keeps the resulting list; the nested factory
 * carries the repository, year and title in.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

import java.util.List;

public final class SearchDialgogViewModel extends ViewModel {


    private   List<Task>  results;

    private final String pattern;
    public SearchDialgogViewModel(TaskRepository repository, int year, String title) {
        // LIKE 검색용 패턴
        pattern      = "%" + title + "%";
        // Year 0 searches every year by title alone; any other year is passed along with the
        // pattern. Title "gym" gives the pattern %gym%, while a null title becomes the literal
        // %null%. The search happens on the constructing thread and is never repeated.
        results=year==0?repository.searchTasksByTitle(pattern):repository.searchTasks(year,pattern);

    }

    public List<Task> getResults() {
        return results;
    }


    public static final class SearchDialgogViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final TaskRepository repository;
        private final int year;
        private final String title;

        public SearchDialgogViewModelFactory(TaskRepository repository, int year, String title) {
            this.repository     =repository;
            this.year=year;
            this.title=title;

        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SearchDialgogViewModel(repository,year,title);
        }
    }




}
