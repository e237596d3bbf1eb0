/*
 * Gives typed access to the views of the driving_time_fragment layout, so callers can reach them
 * without calling findViewById themselves. Callers either inflate the layout through one of the
 * two inflate overloads or pass an existing view tree to bind; both paths end in bind. bind looks
 * up each required id in a fixed order and stops at the first one that is absent, then throws an
 * exception naming that id. If every lookup succeeds, the private constructor stores the root and
 * each found view in final fields, which keep the same references for the binding's lifetime.
 */
package com.rendavan.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.rendavan.driverapp.R;
import com.rendavan.driverapp.Utilities.Seekbar.DrivingTimeSeekBar;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the full set of null checks. After bind succeeds, each public field is non-null for the life of
 * the object.
 */
public final class DrivingTimeFragmentBinding implements ViewBinding {
  /**
   * The top-level view handed to bind, narrowed to FrameLayout by the cast in bind. It is not
   * looked up by id, so the layout's root needs no id of its own; getRoot is the only way to read
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ImageView fields. bind requires each to exist under the root, so a caller can set an image or
   * visibility on any of them without a null check.
   */
  @NonNull
  public final ImageView imAmp;

  @NonNull
  public final ImageView imBeginning;

  @NonNull
  public final ImageView imDaily1;

  @NonNull
  public final ImageView imDaily2;

  @NonNull
  public final ImageView imDaily3;

  @NonNull
  public final ImageView imDob;

  @NonNull
  public final ImageView imExtraHours1;

  @NonNull
  public final ImageView imExtraHours2;

  @NonNull
  public final ImageView imInfoTime;

  /**
   * A ConstraintLayout looked up by id like the leaf views. Holding a container reference lets
   * callers show or hide its whole subtree in one call.
   */
  @NonNull
  public final ConstraintLayout innerlayout;

  @NonNull
  public final ImageView ivArrow;

  /**
   * LinearLayout containers. The declared type is what findViewById's generic result is assigned
   * to in bind, so a view of another class with the same id fails there with a ClassCastException
   * rather than a null.
   */
  @NonNull
  public final LinearLayout linAmplitude;

  @NonNull
  public final LinearLayout linBeginning;

  @NonNull
  public final LinearLayout linCompleteDetail;

  @NonNull
  public final LinearLayout linDurationOfBreak;

  @NonNull
  public final ConstraintLayout noDataLayout;

  /**
   * The layout's ProgressBar. It is bound like every other field, so it is non-null whether or not
   * it is visible when the view is inflated.
   */
  @NonNull
  public final ProgressBar pbDrivingTime;

  /**
   * RelativeLayout containers. Their names pair with the TextView and DrivingTimeSeekBar fields
   * below, and all of them are required by bind.
   */
  @NonNull
  public final RelativeLayout relAmpDaily;

  @NonNull
  public final RelativeLayout relAmpWeekly;

  @NonNull
  public final RelativeLayout relBegBiWeekly;

  @NonNull
  public final RelativeLayout relBegContinue;

  @NonNull
  public final RelativeLayout relBegDaily;

  @NonNull
  public final RelativeLayout relBegWeekly;

  @NonNull
  public final RelativeLayout relBiweekly;

  @NonNull
  public final RelativeLayout relContinue;

  @NonNull
  public final RelativeLayout relDaily;

  @NonNull
  public final RelativeLayout relDobBiWeekly;

  @NonNull
  public final RelativeLayout relDobContinue;

  @NonNull
  public final RelativeLayout relDobDaily;

  @NonNull
  public final RelativeLayout relDobWeekly;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relSource;

  @NonNull
  public final RelativeLayout relWeekly;

  /**
   * A ScrollView found by id inside the tree. It is separate from rootView, which bind casts to
   * FrameLayout, so scrolling code must use this field rather than getRoot.
   */
  @NonNull
  public final ScrollView rootDriveTimeLayout;

  /**
   * Fields of the app's own DrivingTimeSeekBar class. The assignment in bind carries the type
   * check, so the layout must declare exactly this class, or a subclass, at these ids.
   */
  @NonNull
  public final DrivingTimeSeekBar seekBiweekly;

  @NonNull
  public final DrivingTimeSeekBar seekContinue;

  @NonNull
  public final DrivingTimeSeekBar seekDaily;

  @NonNull
  public final DrivingTimeSeekBar seekWeekly;

  /**
   * The layout's Spinner. The binding only stores it; adapter and listener setup are left to the
   * caller.
   */
  @NonNull
  public final Spinner spDrivingVisualization;

  @NonNull
  public final ConstraintLayout spinnerLayout;

  /**
   * The SwipeRefreshLayout from the layout, required like every other field. The binding attaches
   * no refresh listener to it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * TextView fields. Many share this one type, so a swap of two of them in the constructor's
   * argument list or the return in bind would still compile and would only show up as text in the
   * wrong place.
   */
  @NonNull
  public final TextView textLoading;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView tvAmp;

  @NonNull
  public final TextView tvAmpLabelDaily;

  @NonNull
  public final TextView tvAmpLabelWeekly;

  @NonNull
  public final TextView tvAmpWeekly;

  @NonNull
  public final TextView tvAmpbDaily;

  @NonNull
  public final TextView tvBegBiWeekly;

  @NonNull
  public final TextView tvBegContinue;

  @NonNull
  public final TextView tvBegDaily;

  @NonNull
  public final TextView tvBegLabelBiWeekly;

  @NonNull
  public final TextView tvBegLabelContinue;

  @NonNull
  public final TextView tvBegLabelDaily;

  @NonNull
  public final TextView tvBegLabelWeekly;

  @NonNull
  public final TextView tvBegWeekly;

  @NonNull
  public final TextView tvBeginning;

  @NonNull
  public final TextView tvBiweekly;

  @NonNull
  public final TextView tvBiweeklyRemainValue;

  @NonNull
  public final TextView tvBiweeklyValue;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvContinueRemainValue;

  @NonNull
  public final TextView tvContinueValue;

  @NonNull
  public final TextView tvDaily;

  @NonNull
  public final TextView tvDailyRemainValue;

  @NonNull
  public final TextView tvDailyRestPeriod;

  @NonNull
  public final TextView tvDailyValue;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvDobBiWeekly;

  @NonNull
  public final TextView tvDobContinue;

  @NonNull
  public final TextView tvDobDaily;

  @NonNull
  public final TextView tvDobLabelBiWeekly;

  @NonNull
  public final TextView tvDobLabelContinue;

  @NonNull
  public final TextView tvDobLabelDaily;

  @NonNull
  public final TextView tvDobLabelWeekly;

  @NonNull
  public final TextView tvDobWeekly;

  @NonNull
  public final TextView tvExtraHours;

  @NonNull
  public final TextView tvMaxBiweekly;

  @NonNull
  public final TextView tvMaxContinue;

  @NonNull
  public final TextView tvMaxDaily;

  @NonNull
  public final TextView tvMaxWeekly;

  @NonNull
  public final TextView tvPeriodTime;

  @NonNull
  public final TextView tvPeriodTimeValue;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvWeekly;

  @NonNull
  public final TextView tvWeeklyRemainValue;

  @NonNull
  public final TextView tvWeeklyValue;

  /**
   * Typed as plain View, so any widget class at this id passes bind; only its presence is checked.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, and called only from bind. Arguments are positional and must follow the field order
   * used in bind's return statement. Adding a view to this binding means changing the field list,
   * this parameter list, the assignments and bind's lookup and return together.
   */
  private DrivingTimeFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView imAmp,
      @NonNull ImageView imBeginning, @NonNull ImageView imDaily1, @NonNull ImageView imDaily2,
      @NonNull ImageView imDaily3, @NonNull ImageView imDob, @NonNull ImageView imExtraHours1,
      @NonNull ImageView imExtraHours2, @NonNull ImageView imInfoTime,
      @NonNull ConstraintLayout innerlayout, @NonNull ImageView ivArrow,
      @NonNull LinearLayout linAmplitude, @NonNull LinearLayout linBeginning,
      @NonNull LinearLayout linCompleteDetail, @NonNull LinearLayout linDurationOfBreak,
      @NonNull ConstraintLayout noDataLayout, @NonNull ProgressBar pbDrivingTime,
      @NonNull RelativeLayout relAmpDaily, @NonNull RelativeLayout relAmpWeekly,
      @NonNull RelativeLayout relBegBiWeekly, @NonNull RelativeLayout relBegContinue,
      @NonNull RelativeLayout relBegDaily, @NonNull RelativeLayout relBegWeekly,
      @NonNull RelativeLayout relBiweekly, @NonNull RelativeLayout relContinue,
      @NonNull RelativeLayout relDaily, @NonNull RelativeLayout relDobBiWeekly,
      @NonNull RelativeLayout relDobContinue, @NonNull RelativeLayout relDobDaily,
      @NonNull RelativeLayout relDobWeekly, @NonNull RelativeLayout relHeader,
      @NonNull RelativeLayout relSource, @NonNull RelativeLayout relWeekly,
      @NonNull ScrollView rootDriveTimeLayout, @NonNull DrivingTimeSeekBar seekBiweekly,
      @NonNull DrivingTimeSeekBar seekContinue, @NonNull DrivingTimeSeekBar seekDaily,
      @NonNull DrivingTimeSeekBar seekWeekly, @NonNull Spinner spDrivingVisualization,
      @NonNull ConstraintLayout spinnerLayout, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull TextView textLoading, @NonNull TextView textNoData, @NonNull TextView tvAmp,
      @NonNull TextView tvAmpLabelDaily, @NonNull TextView tvAmpLabelWeekly,
      @NonNull TextView tvAmpWeekly, @NonNull TextView tvAmpbDaily, @NonNull TextView tvBegBiWeekly,
      @NonNull TextView tvBegContinue, @NonNull TextView tvBegDaily,
      @NonNull TextView tvBegLabelBiWeekly, @NonNull TextView tvBegLabelContinue,
      @NonNull TextView tvBegLabelDaily, @NonNull TextView tvBegLabelWeekly,
      @NonNull TextView tvBegWeekly, @NonNull TextView tvBeginning, @NonNull TextView tvBiweekly,
      @NonNull TextView tvBiweeklyRemainValue, @NonNull TextView tvBiweeklyValue,
      @NonNull TextView tvContinue, @NonNull TextView tvContinueRemainValue,
      @NonNull TextView tvContinueValue, @NonNull TextView tvDaily,
      @NonNull TextView tvDailyRemainValue, @NonNull TextView tvDailyRestPeriod,
      @NonNull TextView tvDailyValue, @NonNull TextView tvDob, @NonNull TextView tvDobBiWeekly,
      @NonNull TextView tvDobContinue, @NonNull TextView tvDobDaily,
      @NonNull TextView tvDobLabelBiWeekly, @NonNull TextView tvDobLabelContinue,
      @NonNull TextView tvDobLabelDaily, @NonNull TextView tvDobLabelWeekly,
      @NonNull TextView tvDobWeekly, @NonNull TextView tvExtraHours,
      @NonNull TextView tvMaxBiweekly, @NonNull TextView tvMaxContinue,
      @NonNull TextView tvMaxDaily, @NonNull TextView tvMaxWeekly, @NonNull TextView tvPeriodTime,
      @NonNull TextView tvPeriodTimeValue, @NonNull TextView tvSource,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvWeekly,
      @NonNull TextView tvWeeklyRemainValue, @NonNull TextView tvWeeklyValue,
      @NonNull View viewLine) {
    // Each assignment copies the reference bind found. Nothing here checks for null again, because
    // bind only calls the constructor after every lookup has passed.
    this.rootView = rootView;
    this.imAmp = imAmp;
    this.imBeginning = imBeginning;
    this.imDaily1 = imDaily1;
    this.imDaily2 = imDaily2;
    this.imDaily3 = imDaily3;
    this.imDob = imDob;
    this.imExtraHours1 = imExtraHours1;
    this.imExtraHours2 = imExtraHours2;
    this.imInfoTime = imInfoTime;
    this.innerlayout = innerlayout;
    this.ivArrow = ivArrow;
    this.linAmplitude = linAmplitude;
    this.linBeginning = linBeginning;
    this.linCompleteDetail = linCompleteDetail;
    this.linDurationOfBreak = linDurationOfBreak;
    this.noDataLayout = noDataLayout;
    this.pbDrivingTime = pbDrivingTime;
    this.relAmpDaily = relAmpDaily;
    this.relAmpWeekly = relAmpWeekly;
    this.relBegBiWeekly = relBegBiWeekly;
    this.relBegContinue = relBegContinue;
    this.relBegDaily = relBegDaily;
    this.relBegWeekly = relBegWeekly;
    this.relBiweekly = relBiweekly;
    this.relContinue = relContinue;
    this.relDaily = relDaily;
    this.relDobBiWeekly = relDobBiWeekly;
    this.relDobContinue = relDobContinue;
    this.relDobDaily = relDobDaily;
    this.relDobWeekly = relDobWeekly;
    this.relHeader = relHeader;
    this.relSource = relSource;
    this.relWeekly = relWeekly;
    this.rootDriveTimeLayout = rootDriveTimeLayout;
    this.seekBiweekly = seekBiweekly;
    this.seekContinue = seekContinue;
    this.seekDaily = seekDaily;
    this.seekWeekly = seekWeekly;
    this.spDrivingVisualization = spDrivingVisualization;
    this.spinnerLayout = spinnerLayout;
    this.swipeToRefresh = swipeToRefresh;
    this.textLoading = textLoading;
    this.textNoData = textNoData;
    this.tvAmp = tvAmp;
    this.tvAmpLabelDaily = tvAmpLabelDaily;
    this.tvAmpLabelWeekly = tvAmpLabelWeekly;
    this.tvAmpWeekly = tvAmpWeekly;
    this.tvAmpbDaily = tvAmpbDaily;
    this.tvBegBiWeekly = tvBegBiWeekly;
    this.tvBegContinue = tvBegContinue;
    this.tvBegDaily = tvBegDaily;
    this.tvBegLabelBiWeekly = tvBegLabelBiWeekly;
    this.tvBegLabelContinue = tvBegLabelContinue;
    this.tvBegLabelDaily = tvBegLabelDaily;
    this.tvBegLabelWeekly = tvBegLabelWeekly;
    this.tvBegWeekly = tvBegWeekly;
    this.tvBeginning = tvBeginning;
    this.tvBiweekly = tvBiweekly;
    this.tvBiweeklyRemainValue = tvBiweeklyRemainValue;
    this.tvBiweeklyValue = tvBiweeklyValue;
    this.tvContinue = tvContinue;
    this.tvContinueRemainValue = tvContinueRemainValue;
    this.tvContinueValue = tvContinueValue;
    this.tvDaily = tvDaily;
    this.tvDailyRemainValue = tvDailyRemainValue;
    this.tvDailyRestPeriod = tvDailyRestPeriod;
    this.tvDailyValue = tvDailyValue;
    this.tvDob = tvDob;
    this.tvDobBiWeekly = tvDobBiWeekly;
    this.tvDobContinue = tvDobContinue;
    this.tvDobDaily = tvDobDaily;
    this.tvDobLabelBiWeekly = tvDobLabelBiWeekly;
    this.tvDobLabelContinue = tvDobLabelContinue;
    this.tvDobLabelDaily = tvDobLabelDaily;
    this.tvDobLabelWeekly = tvDobLabelWeekly;
    this.tvDobWeekly = tvDobWeekly;
    this.tvExtraHours = tvExtraHours;
    this.tvMaxBiweekly = tvMaxBiweekly;
    this.tvMaxContinue = tvMaxContinue;
    this.tvMaxDaily = tvMaxDaily;
    this.tvMaxWeekly = tvMaxWeekly;
    this.tvPeriodTime = tvPeriodTime;
    this.tvPeriodTimeValue = tvPeriodTimeValue;
    this.tvSource = tvSource;
    this.tvUpdateTime = tvUpdateTime;
    this.tvWeekly = tvWeekly;
    this.tvWeeklyRemainValue = tvWeeklyRemainValue;
    this.tvWeeklyValue = tvWeeklyValue;
    this.viewLine = viewLine;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type. Callers that hold
   * this class rather than the interface get FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree that is attached nowhere: it passes a null parent and false. The root
   * therefore gets no layout params from a parent and must be added to one by the caller.
   */
  @NonNull
  public static DrivingTimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after inflation has already run.
   */
  @NonNull
  public static DrivingTimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With false, the
    // inflater returns the layout's own root rather than parent, which is what bind must receive.
    // A non-null parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.driving_time_fragment, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view.
    // Inflating with attach set to true would return parent, and bind would then cast parent to
    // FrameLayout and search it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing view throws only after the root has been attached to
    // parent, and the attached view stays in parent.
    return bind(root);
  }

  /**
   * Works on any view tree, inflated here or elsewhere, as long as its top view is a FrameLayout
   * and every required id is somewhere beneath it. findViewById searches the whole subtree, not
   * just direct children, so nesting depth does not matter.
   */
  @NonNull
  public static DrivingTimeFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    // The labeled block acts as a single exit for every failed lookup. A break jumps past the
    // return to the code that reports the id, and id still holds the last value assigned, which is
    // the id that was not found.
    missingId: {
      // Setting id before each lookup is what keeps the error report accurate. If the assignment
      // were moved after findViewById, a break would report the previous view's id.
      id = R.id.imAmp;
      ImageView imAmp = rootView.findViewById(id);
      if (imAmp == null) {
        break missingId;
      }

      // Each step repeats the same three parts: record the id, look it up, and leave the block on
      // null. The order of the steps decides which id is reported when several views are missing,
      // because only the first missing one is named.
      id = R.id.imBeginning;
      ImageView imBeginning = rootView.findViewById(id);
      if (imBeginning == null) {
        break missingId;
      }

      id = R.id.imDaily1;
      ImageView imDaily1 = rootView.findViewById(id);
      if (imDaily1 == null) {
        break missingId;
      }

      id = R.id.imDaily2;
      ImageView imDaily2 = rootView.findViewById(id);
      if (imDaily2 == null) {
        break missingId;
      }

      id = R.id.imDaily3;
      ImageView imDaily3 = rootView.findViewById(id);
      if (imDaily3 == null) {
        break missingId;
      }

      id = R.id.imDob;
      ImageView imDob = rootView.findViewById(id);
      if (imDob == null) {
        break missingId;
      }

      id = R.id.imExtraHours1;
      ImageView imExtraHours1 = rootView.findViewById(id);
      if (imExtraHours1 == null) {
        break missingId;
      }

      id = R.id.imExtraHours2;
      ImageView imExtraHours2 = rootView.findViewById(id);
      if (imExtraHours2 == null) {
        break missingId;
      }

      id = R.id.imInfoTime;
      ImageView imInfoTime = rootView.findViewById(id);
      if (imInfoTime == null) {
        break missingId;
      }

      // Container and leaf views are checked the same way. A nested view being found does not
      // prove that its container's own id is present, so each container is looked up separately.
      id = R.id.innerlayout;
      ConstraintLayout innerlayout = rootView.findViewById(id);
      if (innerlayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.linAmplitude;
      LinearLayout linAmplitude = rootView.findViewById(id);
      if (linAmplitude == null) {
        break missingId;
      }

      id = R.id.linBeginning;
      LinearLayout linBeginning = rootView.findViewById(id);
      if (linBeginning == null) {
        break missingId;
      }

      id = R.id.linCompleteDetail;
      LinearLayout linCompleteDetail = rootView.findViewById(id);
      if (linCompleteDetail == null) {
        break missingId;
      }

      id = R.id.linDurationOfBreak;
      LinearLayout linDurationOfBreak = rootView.findViewById(id);
      if (linDurationOfBreak == null) {
        break missingId;
      }

      // Each lookup searches from rootView, not from the view found just before it. Reordering the
      // steps changes only which id is named on failure, not the result when all views exist.
      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.pbDrivingTime;
      ProgressBar pbDrivingTime = rootView.findViewById(id);
      if (pbDrivingTime == null) {
        break missingId;
      }

      id = R.id.relAmpDaily;
      RelativeLayout relAmpDaily = rootView.findViewById(id);
      if (relAmpDaily == null) {
        break missingId;
      }

      id = R.id.relAmpWeekly;
      RelativeLayout relAmpWeekly = rootView.findViewById(id);
      if (relAmpWeekly == null) {
        break missingId;
      }

      id = R.id.relBegBiWeekly;
      RelativeLayout relBegBiWeekly = rootView.findViewById(id);
      if (relBegBiWeekly == null) {
        break missingId;
      }

      id = R.id.relBegContinue;
      RelativeLayout relBegContinue = rootView.findViewById(id);
      if (relBegContinue == null) {
        break missingId;
      }

      id = R.id.relBegDaily;
      RelativeLayout relBegDaily = rootView.findViewById(id);
      if (relBegDaily == null) {
        break missingId;
      }

      id = R.id.relBegWeekly;
      RelativeLayout relBegWeekly = rootView.findViewById(id);
      if (relBegWeekly == null) {
        break missingId;
      }

      id = R.id.relBiweekly;
      RelativeLayout relBiweekly = rootView.findViewById(id);
      if (relBiweekly == null) {
        break missingId;
      }

      id = R.id.relContinue;
      RelativeLayout relContinue = rootView.findViewById(id);
      if (relContinue == null) {
        break missingId;
      }

      id = R.id.relDaily;
      RelativeLayout relDaily = rootView.findViewById(id);
      if (relDaily == null) {
        break missingId;
      }

      id = R.id.relDobBiWeekly;
      RelativeLayout relDobBiWeekly = rootView.findViewById(id);
      if (relDobBiWeekly == null) {
        break missingId;
      }

      id = R.id.relDobContinue;
      RelativeLayout relDobContinue = rootView.findViewById(id);
      if (relDobContinue == null) {
        break missingId;
      }

      id = R.id.relDobDaily;
      RelativeLayout relDobDaily = rootView.findViewById(id);
      if (relDobDaily == null) {
        break missingId;
      }

      id = R.id.relDobWeekly;
      RelativeLayout relDobWeekly = rootView.findViewById(id);
      if (relDobWeekly == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = rootView.findViewById(id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.relSource;
      RelativeLayout relSource = rootView.findViewById(id);
      if (relSource == null) {
        break missingId;
      }

      id = R.id.relWeekly;
      RelativeLayout relWeekly = rootView.findViewById(id);
      if (relWeekly == null) {
        break missingId;
      }

      // If the tree has two views with this id, findViewById returns the first one its search
      // reaches. The binding then holds that one and does not check whether the id is unique.
      id = R.id.rootDriveTimeLayout;
      ScrollView rootDriveTimeLayout = rootView.findViewById(id);
      if (rootDriveTimeLayout == null) {
        break missingId;
      }

      // This assignment is where the type check for DrivingTimeSeekBar happens. A plain SeekBar
      // with this id raises ClassCastException here rather than being reported through missingId.
      id = R.id.seekBiweekly;
      DrivingTimeSeekBar seekBiweekly = rootView.findViewById(id);
      if (seekBiweekly == null) {
        break missingId;
      }

      id = R.id.seekContinue;
      DrivingTimeSeekBar seekContinue = rootView.findViewById(id);
      if (seekContinue == null) {
        break missingId;
      }

      id = R.id.seekDaily;
      DrivingTimeSeekBar seekDaily = rootView.findViewById(id);
      if (seekDaily == null) {
        break missingId;
      }

      id = R.id.seekWeekly;
      DrivingTimeSeekBar seekWeekly = rootView.findViewById(id);
      if (seekWeekly == null) {
        break missingId;
      }

      // The Spinner lookup follows the same pattern. Neither a null nor an empty adapter matters
      // here, because bind checks only that the view exists.
      id = R.id.spDrivingVisualization;
      Spinner spDrivingVisualization = rootView.findViewById(id);
      if (spDrivingVisualization == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      ConstraintLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      // SwipeRefreshLayout comes from a separate AndroidX library. The layout must use that class
      // at this id for the assignment to succeed.
      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // From here the TextView lookups run in the same alphabetical order as the fields. That
      // makes it easy to match a reported id with its place in the chain.
      id = R.id.textLoading;
      TextView textLoading = rootView.findViewById(id);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.textNoData;
      TextView textNoData = rootView.findViewById(id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.tvAmp;
      TextView tvAmp = rootView.findViewById(id);
      if (tvAmp == null) {
        break missingId;
      }

      id = R.id.tvAmpLabelDaily;
      TextView tvAmpLabelDaily = rootView.findViewById(id);
      if (tvAmpLabelDaily == null) {
        break missingId;
      }

      id = R.id.tvAmpLabelWeekly;
      TextView tvAmpLabelWeekly = rootView.findViewById(id);
      if (tvAmpLabelWeekly == null) {
        break missingId;
      }

      id = R.id.tvAmpWeekly;
      TextView tvAmpWeekly = rootView.findViewById(id);
      if (tvAmpWeekly == null) {
        break missingId;
      }

      id = R.id.tvAmpbDaily;
      TextView tvAmpbDaily = rootView.findViewById(id);
      if (tvAmpbDaily == null) {
        break missingId;
      }

      id = R.id.tvBegBiWeekly;
      TextView tvBegBiWeekly = rootView.findViewById(id);
      if (tvBegBiWeekly == null) {
        break missingId;
      }

      id = R.id.tvBegContinue;
      TextView tvBegContinue = rootView.findViewById(id);
      if (tvBegContinue == null) {
        break missingId;
      }

      id = R.id.tvBegDaily;
      TextView tvBegDaily = rootView.findViewById(id);
      if (tvBegDaily == null) {
        break missingId;
      }

      id = R.id.tvBegLabelBiWeekly;
      TextView tvBegLabelBiWeekly = rootView.findViewById(id);
      if (tvBegLabelBiWeekly == null) {
        break missingId;
      }

      id = R.id.tvBegLabelContinue;
      TextView tvBegLabelContinue = rootView.findViewById(id);
      if (tvBegLabelContinue == null) {
        break missingId;
      }

      id = R.id.tvBegLabelDaily;
      TextView tvBegLabelDaily = rootView.findViewById(id);
      if (tvBegLabelDaily == null) {
        break missingId;
      }

      id = R.id.tvBegLabelWeekly;
      TextView tvBegLabelWeekly = rootView.findViewById(id);
      if (tvBegLabelWeekly == null) {
        break missingId;
      }

      id = R.id.tvBegWeekly;
      TextView tvBegWeekly = rootView.findViewById(id);
      if (tvBegWeekly == null) {
        break missingId;
      }

      id = R.id.tvBeginning;
      TextView tvBeginning = rootView.findViewById(id);
      if (tvBeginning == null) {
        break missingId;
      }

      // A TextView with empty text still passes, because only a null result from findViewById
      // breaks out of the block.
      id = R.id.tvBiweekly;
      TextView tvBiweekly = rootView.findViewById(id);
      if (tvBiweekly == null) {
        break missingId;
      }

      id = R.id.tvBiweeklyRemainValue;
      TextView tvBiweeklyRemainValue = rootView.findViewById(id);
      if (tvBiweeklyRemainValue == null) {
        break missingId;
      }

      id = R.id.tvBiweeklyValue;
      TextView tvBiweeklyValue = rootView.findViewById(id);
      if (tvBiweeklyValue == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvContinueRemainValue;
      TextView tvContinueRemainValue = rootView.findViewById(id);
      if (tvContinueRemainValue == null) {
        break missingId;
      }

      id = R.id.tvContinueValue;
      TextView tvContinueValue = rootView.findViewById(id);
      if (tvContinueValue == null) {
        break missingId;
      }

      id = R.id.tvDaily;
      TextView tvDaily = rootView.findViewById(id);
      if (tvDaily == null) {
        break missingId;
      }

      id = R.id.tvDailyRemainValue;
      TextView tvDailyRemainValue = rootView.findViewById(id);
      if (tvDailyRemainValue == null) {
        break missingId;
      }

      id = R.id.tvDailyRestPeriod;
      TextView tvDailyRestPeriod = rootView.findViewById(id);
      if (tvDailyRestPeriod == null) {
        break missingId;
      }

      id = R.id.tvDailyValue;
      TextView tvDailyValue = rootView.findViewById(id);
      if (tvDailyValue == null) {
        break missingId;
      }

      // Each of these lookups is independent of the label and value fields around it. If just one
      // row of a group is removed from the layout, bind fails on that row alone.
      id = R.id.tvDob;
      TextView tvDob = rootView.findViewById(id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tvDobBiWeekly;
      TextView tvDobBiWeekly = rootView.findViewById(id);
      if (tvDobBiWeekly == null) {
        break missingId;
      }

      id = R.id.tvDobContinue;
      TextView tvDobContinue = rootView.findViewById(id);
      if (tvDobContinue == null) {
        break missingId;
      }

      id = R.id.tvDobDaily;
      TextView tvDobDaily = rootView.findViewById(id);
      if (tvDobDaily == null) {
        break missingId;
      }

      id = R.id.tvDobLabelBiWeekly;
      TextView tvDobLabelBiWeekly = rootView.findViewById(id);
      if (tvDobLabelBiWeekly == null) {
        break missingId;
      }

      id = R.id.tvDobLabelContinue;
      TextView tvDobLabelContinue = rootView.findViewById(id);
      if (tvDobLabelContinue == null) {
        break missingId;
      }

      id = R.id.tvDobLabelDaily;
      TextView tvDobLabelDaily = rootView.findViewById(id);
      if (tvDobLabelDaily == null) {
        break missingId;
      }

      id = R.id.tvDobLabelWeekly;
      TextView tvDobLabelWeekly = rootView.findViewById(id);
      if (tvDobLabelWeekly == null) {
        break missingId;
      }

      id = R.id.tvDobWeekly;
      TextView tvDobWeekly = rootView.findViewById(id);
      if (tvDobWeekly == null) {
        break missingId;
      }

      // A view whose visibility is GONE is still found by findViewById, so hiding a view in the
      // layout does not trigger the missing-id path; only removing it from the XML does.
      id = R.id.tvExtraHours;
      TextView tvExtraHours = rootView.findViewById(id);
      if (tvExtraHours == null) {
        break missingId;
      }

      id = R.id.tvMaxBiweekly;
      TextView tvMaxBiweekly = rootView.findViewById(id);
      if (tvMaxBiweekly == null) {
        break missingId;
      }

      id = R.id.tvMaxContinue;
      TextView tvMaxContinue = rootView.findViewById(id);
      if (tvMaxContinue == null) {
        break missingId;
      }

      id = R.id.tvMaxDaily;
      TextView tvMaxDaily = rootView.findViewById(id);
      if (tvMaxDaily == null) {
        break missingId;
      }

      id = R.id.tvMaxWeekly;
      TextView tvMaxWeekly = rootView.findViewById(id);
      if (tvMaxWeekly == null) {
        break missingId;
      }

      id = R.id.tvPeriodTime;
      TextView tvPeriodTime = rootView.findViewById(id);
      if (tvPeriodTime == null) {
        break missingId;
      }

      id = R.id.tvPeriodTimeValue;
      TextView tvPeriodTimeValue = rootView.findViewById(id);
      if (tvPeriodTimeValue == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvWeekly;
      TextView tvWeekly = rootView.findViewById(id);
      if (tvWeekly == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRemainValue;
      TextView tvWeeklyRemainValue = rootView.findViewById(id);
      if (tvWeeklyRemainValue == null) {
        break missingId;
      }

      id = R.id.tvWeeklyValue;
      TextView tvWeeklyValue = rootView.findViewById(id);
      if (tvWeeklyValue == null) {
        break missingId;
      }

      // Last check in the chain. Reaching the return below means every id above was found.
      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to FrameLayout is the only check on rootView's own type. A tree whose top view is
      // another ViewGroup passes every lookup and then fails here with ClassCastException.
      return new DrivingTimeFragmentBinding((FrameLayout) rootView, imAmp, imBeginning, imDaily1,
          imDaily2, imDaily3, imDob, imExtraHours1, imExtraHours2, imInfoTime, innerlayout, ivArrow,
          linAmplitude, linBeginning, linCompleteDetail, linDurationOfBreak, noDataLayout,
          pbDrivingTime, relAmpDaily, relAmpWeekly, relBegBiWeekly, relBegContinue, relBegDaily,
          relBegWeekly, relBiweekly, relContinue, relDaily, relDobBiWeekly, relDobContinue,
          relDobDaily, relDobWeekly, relHeader, relSource, relWeekly, rootDriveTimeLayout,
          seekBiweekly, seekContinue, seekDaily, seekWeekly, spDrivingVisualization, spinnerLayout,
          swipeToRefresh, textLoading, textNoData, tvAmp, tvAmpLabelDaily, tvAmpLabelWeekly,
          tvAmpWeekly, tvAmpbDaily, tvBegBiWeekly, tvBegContinue, tvBegDaily, tvBegLabelBiWeekly,
          tvBegLabelContinue, tvBegLabelDaily, tvBegLabelWeekly, tvBegWeekly, tvBeginning,
          tvBiweekly, tvBiweeklyRemainValue, tvBiweeklyValue, tvContinue, tvContinueRemainValue,
          tvContinueValue, tvDaily, tvDailyRemainValue, tvDailyRestPeriod, tvDailyValue, tvDob,
          tvDobBiWeekly, tvDobContinue, tvDobDaily, tvDobLabelBiWeekly, tvDobLabelContinue,
          tvDobLabelDaily, tvDobLabelWeekly, tvDobWeekly, tvExtraHours, tvMaxBiweekly,
          tvMaxContinue, tvMaxDaily, tvMaxWeekly, tvPeriodTime, tvPeriodTimeValue, tvSource,
          tvUpdateTime, tvWeekly, tvWeeklyRemainValue, tvWeeklyValue, viewLine);
    }
    // Reached only through a break. For example, if imAmp, imBeginning and imDaily1 are found but
    // imDaily2 is not, id equals R.id.imDaily2, and getResourceName returns its name in
    // package:type/entry form. An id with no resource entry would throw
    // Resources.NotFoundException here before the intended exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended. A layout missing any
    // required view fails as soon as bind runs, rather than at the later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
