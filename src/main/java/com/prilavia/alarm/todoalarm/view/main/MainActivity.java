/*
 * Hosts two fragments in two frames and shows one at a time, switched by the view model's showDay
 * value. onCreate binds the layout to a MainViewModel and calls setupFragments, which loads an ad
 * and places CalendarFragment in main_frame1 and ScheduleFragment in main_frame2. It then observes
 * showDay to toggle the frames and mirror the choice into showMonth. A one-shot layout listener
 * stores three quarters of the first frame's height in the view model as the dialog height. Views
 * are looked up through findViewCached, which keeps findViewById results per id.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.binding.MainActivityBinding;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
  private MainActivityBinding binding;

  /**
   * Reassigned for each of the two transactions in setupFragments, because a committed transaction
   * is not reused.
   */
  private FragmentTransaction fragmentTransaction;
  private FragmentManager fragmentManager;
  private Fragment[] fragments;
  /**
   * Created lazily by findViewCached; maps boxed view ids to the views found for them.
   */
  private HashMap viewCache;

  public final MainActivityBinding getBinding() {
    return this.binding;
  }

  /**
   * binding must be assigned first, since adView is read from it. Each frame gets its own
   * transaction, begun and committed in turn, and the first frame is then made visible.
   */
  public final void setupFragments() {
    AdRequest adRequest = new AdRequest.Builder().build();
    this.binding.adView.loadAd(adRequest);
    this.fragments = new Fragment[2];
    this.fragments[0] = new CalendarFragment();
    this.fragments[1] = new ScheduleFragment();
    this.fragmentManager = this.getSupportFragmentManager();
    FragmentManager manager = this.fragmentManager;
    FragmentTransaction transaction;
    if (manager != null) {
      transaction = manager.beginTransaction();
    } else {
      transaction = null;
    }

    this.fragmentTransaction = transaction;
    FragmentTransaction currentTransaction = this.fragmentTransaction;
    if (currentTransaction != null) {
      currentTransaction.replace(R.id.main_frame1, this.fragments[0]);
    }

    FragmentTransaction pendingTransaction = this.fragmentTransaction;
    if (pendingTransaction != null) {
      pendingTransaction.commit();
    }

    // A fresh transaction is begun because the previous one has already been committed.
    manager = this.fragmentManager;
    if (manager != null) {
      transaction = manager.beginTransaction();
    } else {
      transaction = null;
    }

    this.fragmentTransaction = transaction;
    currentTransaction = this.fragmentTransaction;
    if (currentTransaction != null) {
      currentTransaction.replace(R.id.main_frame2, this.fragments[1]);
    }

    pendingTransaction = this.fragmentTransaction;
    if (pendingTransaction != null) {
      pendingTransaction.commit();
    }

    this.showFirstFrame();
  }

  /**
   * GONE rather than INVISIBLE, so the hidden frame takes no space in the layout.
   */
  public final void showFirstFrame() {
    FrameLayout frame = (FrameLayout)this.findViewCached(R.id.main_frame1);
    frame.setVisibility(View.VISIBLE);
    frame = (FrameLayout)this.findViewCached(R.id.main_frame2);
    frame.setVisibility(View.GONE);
  }

  public final void showSecondFrame() {
    FrameLayout frame = (FrameLayout)this.findViewCached(R.id.main_frame1);
    frame.setVisibility(View.GONE);
    frame = (FrameLayout)this.findViewCached(R.id.main_frame2);
    frame.setVisibility(View.VISIBLE);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_main);


    MainViewModel.MainViewModelFactory viewModelFactory = ViewModelFactories.INSTANCE.createMainViewModel();
    // DataBindingUtil.setContentView inflates the layout again and returns the binding used from
    // here on.
    this.binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

    MainViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel.class);
    MainActivityBinding mainBinding = this.binding;
    mainBinding.setViewModel(viewModel);
    mainBinding.setLifecycleOwner(this);

    // Called only after binding is assigned, because setupFragments reads binding.adView.
    setupFragments();

    // false shows the calendar frame and posts showMonth false; true shows the schedule frame and
    // posts showMonth true. postValue queues the update, so showMonth observers see it after this
    // callback returns.
    viewModel.getShowDay().observe(this, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean it) {
        if (!it) {
          MainActivity.this.showFirstFrame();
          MainActivity.this.getBinding().getViewModel().getShowMonth().postValue(false);
        } else {
          MainActivity.this.showSecondFrame();
          MainActivity.this.getBinding().getViewModel().getShowMonth().postValue(true);
        }

      }
    });

    // The frame height is known only after a layout pass, so the height is set from the first
    // global layout.
    mainBinding.mainFrame1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Removed at once so that later layout passes never overwrite the stored height.
        MainActivity.this.getBinding().mainFrame1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MainViewModel currentViewModel = MainActivity.this.getBinding().getViewModel();

        // three quarters of the first frame's measured height
        float frameHeight = MainActivity.this.getBinding().mainFrame1.getHeight() * 3.0F / 4.0F;

        currentViewModel.setDialogHeight(frameHeight);
      }
    });
  }

  /**
   * findViewById runs only when the cache holds no non-null view for the id. A null result is
   * stored but looked up again on the next call.
   */
  public View findViewCached(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }
}
