/*
 * Inflates a player controls layout rooted in a ConstraintLayout and keeps typed references to 43
 * of its views: icons, image buttons, panels, labels, progress bars and texts. inflate expands
 * LayoutIds.playerControls without attaching it, optionally adds the result to the parent, and
 * hands the new root to bind. bind fetches every id in one long fixed sequence, recording each id
 * before its lookup so the first null result can be named in a NullPointerException. Only a
 * complete set of views reaches the private constructor, and getRoot and the public final fields
 * then expose them unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.views.ViewFinder;

public final class PlayerControlsBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout actionPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnailIcon;

  /**
   * Typed Button, while the transport controls below are ImageButton, which is not a Button
   * subclass, so the view under playerActionButton must be a Button for the typed assignment in
   * bind to pass.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Declared as View rather than as a widget type, so callers get only View methods on it without
   * a cast.
   */
  @NonNull
  public final View divider;

  /**
   * The six icon fields from here through iconFourth are all ImageView, and bind fetches them in
   * this declaration order.
   */
  @NonNull
  public final ImageView iconLeading;

  @NonNull
  public final ImageView iconTrailing;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  /**
   * These ImageButton fields need ImageButton views or subclasses; a plain ImageView under these
   * ids would fail the typed assignment in bind.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton shuffleButton;

  @NonNull
  public final ImageButton repeatButton;

  /**
   * Seven nested ConstraintLayout fields, held apart from rootLayout; bind looks up each one by
   * its own id after the transport buttons.
   */
  @NonNull
  public final ConstraintLayout panelTop;

  @NonNull
  public final ConstraintLayout panelMiddle;

  @NonNull
  public final ConstraintLayout panelBottom;

  @NonNull
  public final ConstraintLayout panelLeft;

  @NonNull
  public final ConstraintLayout panelRight;

  @NonNull
  public final ConstraintLayout panelExtra;

  @NonNull
  public final ConstraintLayout panelFooter;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView volumeLabel;

  @NonNull
  public final TextView artistLabel;

  @NonNull
  public final TextView albumLabel;

  @NonNull
  public final TextView genreLabel;

  /**
   * seekBar is typed ProgressBar, so SeekBar-specific calls such as setting a change listener need
   * a cast; the same holds for the five bar fields that follow.
   */
  @NonNull
  public final ProgressBar seekBar;

  @NonNull
  public final ProgressBar volumeBar;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar batteryBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar bufferBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView detailText;

  /**
   * Private and called only from bind, which passes the views in declaration order; swapping two
   * parameters of the same type, such as the many ImageView or TextView ones, would still compile
   * but would silently exchange fields.
   */
  private PlayerControlsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout actionPanel,
      @NonNull TextView titleText, @NonNull ImageView thumbnailIcon, @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame, @NonNull TextView subtitleText,
      @NonNull ImageView badgeIcon, @NonNull View divider,
      @NonNull ImageView iconLeading, @NonNull ImageView iconTrailing,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull ImageButton backButton,
      @NonNull ImageButton playButton, @NonNull ImageButton nextButton,
      @NonNull ImageButton previousButton, @NonNull ImageButton shuffleButton,
      @NonNull ImageButton repeatButton, @NonNull ConstraintLayout panelTop,
      @NonNull ConstraintLayout panelMiddle, @NonNull ConstraintLayout panelBottom,
      @NonNull ConstraintLayout panelLeft, @NonNull ConstraintLayout panelRight,
      @NonNull ConstraintLayout panelExtra, @NonNull ConstraintLayout panelFooter,
      @NonNull TextView timeLabel, @NonNull TextView durationLabel, @NonNull TextView volumeLabel,
      @NonNull TextView artistLabel, @NonNull TextView albumLabel, @NonNull TextView genreLabel,
      @NonNull ProgressBar seekBar, @NonNull ProgressBar volumeBar,
      @NonNull ProgressBar loadingBar, @NonNull ProgressBar batteryBar,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar bufferBar,
      @NonNull TextView statusText, @NonNull TextView detailText) {
    this.rootLayout = rootLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.actionPanel = actionPanel;
    this.titleText = titleText;
    this.thumbnailIcon = thumbnailIcon;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
    this.divider = divider;
    this.iconLeading = iconLeading;
    this.iconTrailing = iconTrailing;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.backButton = backButton;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.shuffleButton = shuffleButton;
    this.repeatButton = repeatButton;
    this.panelTop = panelTop;
    this.panelMiddle = panelMiddle;
    this.panelBottom = panelBottom;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.panelExtra = panelExtra;
    this.panelFooter = panelFooter;
    this.timeLabel = timeLabel;
    this.durationLabel = durationLabel;
    this.volumeLabel = volumeLabel;
    this.artistLabel = artistLabel;
    this.albumLabel = albumLabel;
    this.genreLabel = genreLabel;
    this.seekBar = seekBar;
    this.volumeBar = volumeBar;
    this.loadingBar = loadingBar;
    this.batteryBar = batteryBar;
    this.progressBar = progressBar;
    this.bufferBar = bufferBar;
    this.statusText = statusText;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the new tree stays detached, and a non-null parent is used only to
    // build LayoutParams for the root.
    View root = inflater.inflate(LayoutIds.playerControls, parent, false);
    // Adding the view here, instead of passing true to inflate, keeps the returned value the new
    // root that bind needs; with attachToRoot true, inflate returns the parent.
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the lookup that failed is still in scope when
    // the message is built.
    int id;
    // All 43 lookups follow one pattern: set id, fetch, break on null; a break skips every later
    // lookup and the constructor call.
    missingId: {
      id = ResourceIds.playerLeftIcon;
      // The finder's result is assigned to many view types without a cast, so the
      // compiler-inserted cast makes a view of the wrong class throw ClassCastException on this
      // line instead of reaching the missing-id path.
      ImageView leftIcon = ViewFinder.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.playerRightIcon;
      ImageView rightIcon = ViewFinder.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // actionPanel is fetched before titleText, so when both are absent the message names
      // playerActionPanel.
      id = ResourceIds.playerActionPanel;
      ConstraintLayout actionPanel = ViewFinder.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = ResourceIds.playerTitleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.playerThumbnailIcon;
      ImageView thumbnailIcon = ViewFinder.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = ResourceIds.playerActionButton;
      Button actionButton = ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.playerContentFrame;
      FrameLayout contentFrame = ViewFinder.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.playerSubtitleText;
      TextView subtitleText = ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.playerBadgeIcon;
      ImageView badgeIcon = ViewFinder.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // Assigned to a plain View, so any widget class under playerDivider passes; only a null
      // result breaks out here.
      id = ResourceIds.playerDivider;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.playerIconLeading;
      ImageView iconLeading = ViewFinder.findChildViewById(rootView, id);
      if (iconLeading == null) {
        break missingId;
      }

      id = ResourceIds.playerIconTrailing;
      ImageView iconTrailing = ViewFinder.findChildViewById(rootView, id);
      if (iconTrailing == null) {
        break missingId;
      }

      id = ResourceIds.playerIconFirst;
      ImageView iconFirst = ViewFinder.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ResourceIds.playerIconSecond;
      ImageView iconSecond = ViewFinder.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ResourceIds.playerIconThird;
      ImageView iconThird = ViewFinder.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = ResourceIds.playerIconFourth;
      ImageView iconFourth = ViewFinder.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      // The transport buttons are fetched in back, play, next, previous, shuffle, repeat order,
      // which decides which of their ids appears in the message when several are missing.
      id = ResourceIds.playerBackButton;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.playerPlayButton;
      ImageButton playButton = ViewFinder.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ResourceIds.playerNextButton;
      ImageButton nextButton = ViewFinder.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ResourceIds.playerPreviousButton;
      ImageButton previousButton = ViewFinder.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = ResourceIds.playerShuffleButton;
      ImageButton shuffleButton = ViewFinder.findChildViewById(rootView, id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = ResourceIds.playerRepeatButton;
      ImageButton repeatButton = ViewFinder.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      // Panel lookups follow the buttons, so a layout missing both a button and a panel reports
      // the button.
      id = ResourceIds.playerPanelTop;
      ConstraintLayout panelTop = ViewFinder.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelMiddle;
      ConstraintLayout panelMiddle = ViewFinder.findChildViewById(rootView, id);
      if (panelMiddle == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelBottom;
      ConstraintLayout panelBottom = ViewFinder.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelLeft;
      ConstraintLayout panelLeft = ViewFinder.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelRight;
      ConstraintLayout panelRight = ViewFinder.findChildViewById(rootView, id);
      if (panelRight == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelExtra;
      ConstraintLayout panelExtra = ViewFinder.findChildViewById(rootView, id);
      if (panelExtra == null) {
        break missingId;
      }

      id = ResourceIds.playerPanelFooter;
      ConstraintLayout panelFooter = ViewFinder.findChildViewById(rootView, id);
      if (panelFooter == null) {
        break missingId;
      }

      // Labels are checked before the bars, so a layout missing both playerTimeLabel and
      // playerSeekBar reports playerTimeLabel.
      id = ResourceIds.playerTimeLabel;
      TextView timeLabel = ViewFinder.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = ResourceIds.playerDurationLabel;
      TextView durationLabel = ViewFinder.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = ResourceIds.playerVolumeLabel;
      TextView volumeLabel = ViewFinder.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = ResourceIds.playerArtistLabel;
      TextView artistLabel = ViewFinder.findChildViewById(rootView, id);
      if (artistLabel == null) {
        break missingId;
      }

      id = ResourceIds.playerAlbumLabel;
      TextView albumLabel = ViewFinder.findChildViewById(rootView, id);
      if (albumLabel == null) {
        break missingId;
      }

      id = ResourceIds.playerGenreLabel;
      TextView genreLabel = ViewFinder.findChildViewById(rootView, id);
      if (genreLabel == null) {
        break missingId;
      }

      // Each bar goes into a ProgressBar local, so a SeekBar or any other ProgressBar subclass in
      // the layout passes the typed assignment.
      id = ResourceIds.playerSeekBar;
      ProgressBar seekBar = ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.playerVolumeBar;
      ProgressBar volumeBar = ViewFinder.findChildViewById(rootView, id);
      if (volumeBar == null) {
        break missingId;
      }

      id = ResourceIds.playerLoadingBar;
      ProgressBar loadingBar = ViewFinder.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.playerBatteryBar;
      ProgressBar batteryBar = ViewFinder.findChildViewById(rootView, id);
      if (batteryBar == null) {
        break missingId;
      }

      id = ResourceIds.playerProgressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.playerBufferBar;
      ProgressBar bufferBar = ViewFinder.findChildViewById(rootView, id);
      if (bufferBar == null) {
        break missingId;
      }

      id = ResourceIds.playerStatusText;
      TextView statusText = ViewFinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // detailText is the last lookup; getting past it means every required view exists.
      id = ResourceIds.playerDetailText;
      TextView detailText = ViewFinder.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout comes after all lookups, so a root of another
      // class raises ClassCastException only once every child id was found.
      return new PlayerControlsBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
          actionPanel, titleText, thumbnailIcon, actionButton, contentFrame, subtitleText,
          badgeIcon, divider, iconLeading, iconTrailing, iconFirst, iconSecond, iconThird,
          iconFourth, backButton, playButton, nextButton, previousButton, shuffleButton,
          repeatButton, panelTop, panelMiddle, panelBottom, panelLeft, panelRight, panelExtra,
          panelFooter, timeLabel, durationLabel, volumeLabel, artistLabel, albumLabel, genreLabel,
          seekBar, volumeBar, loadingBar, batteryBar, progressBar, bufferBar, statusText,
          detailText);
    }
    // Resources.getResourceName gives the failed id in package:type/entry form, which identifies
    // the view more readably than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends with an exception rather than returning null, so callers of bind or inflate never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
