/*
 * Waits for a payment result. When an entity arrives, it follows the entity's first action at once
 * with a cache-bypassing navigation and starts a 40-second timeout, showing the success icon and
 * hiding the button and error icon. If no further entity restarts the timer before it runs out,
 * the error state is shown, with text taken from the entity's descriptionLabel child. The timer
 * field is shared by onNavigableEntity, the timer's onFinish and onDestroyView. While the content
 * view exists, the activity's page listener always asks for a refresh and does nothing on refresh;
 * onDestroy removes it.
 */
package it.galrivex.mobile.ecommerce.fragment.auth;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.activity.CacheAwareActivity;
import app.databinding2.BindingContext;
import resources.R;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.databinding.annotation.Navigation;
import it.galrivex.mobile.ecommerce.fragment.EcommerceDataBindingFragment;

import java.util.Map;

@Navigation.Factory("checkoutWaitingPayment")
public class CheckoutWaitingPaymentFragment extends EcommerceDataBindingFragment {

  ProgressBar progressBar;

  ImageView successIcon;
  ImageView errorIcon;

  TextView messageText;

  Button actionButton;

  /**
   * The pending timeout, or null when none has been started or the last one has finished.
   */
  private CountDownTimer timeoutTimer = null;


  /**
   * Does nothing if the binder, the action or its parameters are null, so a missing action never
   * starts a navigation.
   */
  private void navigateToAction(BindingContext binder, ISirenAction action) {
    if (binder == null) {
      return;
    }

    if (action == null) {
      return;
    }

    Map<String, String> parameters = binder.getActionParams(action, false);
    if (parameters == null) {
      return;
    }

    CommonBaseActivity context = binder.getContext();
    // Uses the activity's refresh tag as the request kind and always bypasses the cache.
    SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(action).strategy(INavigableEntity.Strategy.BYPASS_CACHE).kind(context.getRefreshTag()).parameters(parameters).build();

    context.getSirenNavigator().navigate(request);
  }

  /**
   * Returns null for a null entity or when it has no actions; otherwise returns the first action
   * in list order.
   */
  private ISirenAction getPrimaryAction(ISirenObject waitEntity) {
    ISirenAction result = null;
    ISirenEntity entity = (ISirenEntity) waitEntity;
    if (entity != null) {
      result = CollectionUtils.getFirstOrNull(entity.getActions());
    }
    return result;
  }

  private String getErrorText(ISirenObject waitEntity) {
    // Needs a non-null entity. Returns null when there is no descriptionLabel child or it has no
    // errorText property.
    ISirenEntity descriptionLabel = (ISirenEntity) waitEntity.getChildByName("descriptionLabel");

    if (descriptionLabel != null) {
      return descriptionLabel.getPropertiesAsMap().get("errorText");
    }

    return null;
  }

  private void showError(ISirenEntity entity) {
    // With no error text, the message already on screen is kept and only the icons, progress bar
    // and button change.
    String errorText = getErrorText(entity);
    if (errorText != null) {
      messageText.setText(errorText);
    }
    progressBar.setVisibility(View.INVISIBLE);
    actionButton.setVisibility(View.VISIBLE);
    successIcon.setVisibility(View.INVISIBLE);
    errorIcon.setVisibility(View.VISIBLE);
  }

  private CountDownTimer startTimeout(long duration, ISirenEntity waitPayment) {
    // Ticks every 1000 ms, but onTick is empty, so only onFinish has an effect.
    final CountDownTimer timer = new CountDownTimer(duration, 1000) {
      @Override
      public void onTick(long l) {

      }

      @Override
      public void onFinish() {
        showError(waitPayment);
        // Clears the field so onDestroyView does not cancel a timer that has already fired.
        timeoutTimer = null;
      }

    };
    return timer.start();
  }


  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layoutView = inflater.inflate(R.layout.fragment_checkout_waiting_payment, container, false);
    progressBar = layoutView.findViewById(R.id.payment_progress_bar);
    successIcon = layoutView.findViewById(R.id.iconaPagamentoRiuscito);
    errorIcon = layoutView.findViewById(R.id.iconaPagamentoErrore);
    messageText = layoutView.findViewById(R.id.descrizione);
    actionButton = layoutView.findViewById(R.id.actionButton);

    // While this view exists, the activity is told a refresh is always needed, but the refresh
    // callback itself does nothing.
    getEcommerceActivity().setListener(new CacheAwareActivity.PageListener() {
      @Override
      public void onRefresh() {
        //does nothing
      }

      @Override
      public boolean shouldRefresh() {
        return true;
      }
    });

    return layoutView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes the listener so the activity no longer calls back into this fragment.
    getEcommerceActivity().setListener(null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops a pending timeout so onFinish does not update views that have been destroyed.
    if (timeoutTimer != null) {
      timeoutTimer.cancel();
    }
  }

  @Override
  protected void onNavigableEntity(INavigableEntity navigable, ISirenEntity entity) {
    super.onNavigableEntity(navigable, entity);
    // Clears the modal stack first when the entity asks for it.
    if (SirenModelUtil.isClearModalStack(navigable, entity)) {
      getHostActivity().getSirenFragmentManager().clearModalStack();
    }
    navigateToAction(getBinder(), getPrimaryAction(entity));
    // Each new entity cancels the old timer, so only one timeout runs and the window starts again.
    if (timeoutTimer != null) {
      timeoutTimer.cancel();
    }
    // 40 * 1000 = 40000 ms, so the error state appears 40 seconds after the latest entity unless
    // another one arrives first.
    timeoutTimer = startTimeout(40 * 1000, entity);
    actionButton.setVisibility(View.INVISIBLE);
    errorIcon.setVisibility(View.INVISIBLE);
    successIcon.setVisibility(View.VISIBLE);
  }


}
