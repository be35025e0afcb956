/*
 * Runs a Siren action when its view is clicked. execute refuses to run offline and reports an
 * error through the activity. Otherwise it validates every action field through the host, and only
 * if all pass does it build the request parameters and hand a non-cancellable navigation request
 * to the activity's Siren navigator. The parameters come from the host, or from buildActionBody
 * when the action carries body data; buildActionBody rebuilds the pair list of the parent entity's
 * first action, with the current step's entry swapped for the entity's own identifiers. All state
 * is fixed at construction, and the cache-invalidation flag is decoded from an options bit mask.
 */
package app.siren.ui;

import app.databinding2.BindingContext;
import app.siren.binding4.FormException;
import logging.Logger;
import app.validation.Validator;

import android.view.View;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenActionPairObject;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.SirenActionPairObject;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.commonassets.ui.activity.ActivityViewHierarchy;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SirenActionExecutor {
   private final ISirenAction action;
   private final CommonBaseActivity activity;
   private final BindingContext host;
   private final INavigableEntity.Strategy strategy;
   private final boolean flag;

   public SirenActionExecutor(ISirenAction action, CommonBaseActivity activity, BindingContext host) {
      this(action, activity, host, INavigableEntity.Strategy.NONE, 1);
   }

   /**
    * The map argument is forwarded unchanged as the request's options, while the request
    * parameters are computed here.
    */
   protected void execute(View v, Map options) {
      if (this.activity.isConnected()) {
         boolean allValid = true;
         for (ISirenActionField field : this.action.getFields()) {
            String relativeSpathExpression = field.getRelativeSpathExpression(this.host.getEntity());
            // Each field's relative spath expression, resolved against the host's entity, is the
            // key used both to fetch its validation result and to report it.
            Validator.ValidationResult result = this.host.getAdapter(relativeSpathExpression);
            boolean valid = result.isValid();
            // There is no early exit, so every field is checked and each invalid result is reported
            // through the host below.
            allValid = allValid && valid;
            if (!valid) {
               this.host.notifyValidationResult(relativeSpathExpression, result);
            }
         }

         Map params = new HashMap();
         // When any field failed, no request is sent; the host has already been told about each
         // failure.
         if (allValid) {
            if (this.action.getBodyData() == null) {
               params = this.host.getParams(this.action);
            } else {
               // Body data turns the parameters into a single "data" entry, and the action's
               // parent must be an ISirenEntity for this cast.
               params.put("data", this.buildActionBody((ISirenEntity)this.action.getParent()));
            }

            // originatedByMasterSection depends on whether the clicked view sits inside the
            // activity root, and the session-cache flag comes from the constructor's options.
            SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(this.action).strategy(this.strategy).kind(this.activity.getForegroundTag()).parameters(params).options(options).originatedByMasterSection(ActivityViewHierarchy.isInsideActivityRoot(v)).invalidateSessionCache(this.flag).cancellable(false).build();
            this.activity.getSirenNavigator().navigate(request);
         }
      } else {
         Logger.log("Cannot execute action %s while offline", this.action.getName());
         this.activity.handleError(new FormException("Cannot execute action offline"), this.action);
      }

   }

   /**
    * Reads from the entity's first action, which must exist, not from the executor's own action.
    * Each body pair is copied into a new ISirenActionPairObject with the same articolo,
    * abbinamento and quantity.
    */
   Object buildActionBody(ISirenEntity sirenEntity) {
      ISirenAction parentAction = sirenEntity.getActions().get(0);
      Integer stepValue = sirenEntity.getActions().get(0).getCurrentActionStep();
      // Empty identifiers become null rather than empty strings in the new pair.
      String articolo = StringUtils.isNullOrEmpty(parentAction.getId()) ? null : parentAction.getId();
      String abbinamento = StringUtils.isNullOrEmpty(sirenEntity.getPropertiesAsMap().get("id")) ? null : sirenEntity.getPropertiesAsMap().get("id");
      List<ISirenActionPairObject> listaModificataAbbinata = new ArrayList();
      if (parentAction.getBodyData().getData() != null && parentAction.getBodyData().getData().size() > 0) {
         Iterator pairIterator = parentAction.getBodyData().getData().iterator();

         while(pairIterator.hasNext()) {
            SirenActionPairObject actionPairObject = (SirenActionPairObject)pairIterator.next();
            ISirenActionPairObject newActionPairObject = (new ISirenActionPairObject.Builder()).articolo(actionPairObject.getArticolo()).abbinamento(actionPairObject.getAbbinamento()).quantity(actionPairObject.getQuantity()).build();
            listaModificataAbbinata.add(newActionPairObject);
         }
      }

      // The current step's entry is replaced (or appended) with this entity's own pair.
      if (stepValue != null && stepValue <= listaModificataAbbinata.size()) {
         // Example with three copied pairs: step 1 removes index 1 and inserts the new pair there,
         // so the size stays 3. Step 3 skips the removal and appends at index 3, giving size 4.
         // Step 4, or a null step, leaves the list unchanged.
         if (stepValue < listaModificataAbbinata.size()) {
            listaModificataAbbinata.remove(stepValue.intValue());
         }

         // The inserted pair always has quantity "1".
         listaModificataAbbinata.add(stepValue, (new ISirenActionPairObject.Builder()).articolo(articolo).abbinamento(abbinamento).quantity("1").build());
      }

      return listaModificataAbbinata;
   }

   /**
    * Any options value without bit value 2 set, such as the 1 used by the short constructor,
    * leaves the flag false.
    */
   public SirenActionExecutor(ISirenAction action, CommonBaseActivity activity, BindingContext host, INavigableEntity.Strategy strategy, int options) {
      this.action = action;
      this.activity = activity;
      this.host = host;
      this.strategy = strategy;
      // Bit 2 of the options requests session cache invalidation.
      this.flag = (options & 2) == 2;
   }
}
