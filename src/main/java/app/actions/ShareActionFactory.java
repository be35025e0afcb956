/*
 * Builds a sharing listener from the first external link of the bound entity, chosen by what its
 * rel contains, tested in order: "clipboard", "whatsapp", "sms", then "mail". Each listener reads
 * the link's properties at click time and hands the texts to a helper. The helper copies to the
 * clipboard, sends to WhatsApp, or opens an SMS or email composer. Every helper does nothing when
 * its context is null or its main text is null or empty. An entity with no links, or whose first
 * link matches none of the tests, gets null.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import app.databinding2.BindingContext;

import logging.Logger;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.CollectionUtils;

import java.util.Map;

public class ShareActionFactory implements ClickActionFactory {

    @Override
    public OnClickListener createOnClickListener(final BindingContext bindingContext, View view, ISirenObject payload, ISirenObject ignored, Map params) {
        if (!(payload instanceof ISirenEntity)) {
            return null;
        }

        final ISirenEntity payloadEntity = (ISirenEntity) payload;
        // Only the first link is considered; later links are ignored even if they would match.
        final ISirenLink sirenLink = CollectionUtils.getFirstOrNull(payloadEntity.getExternalLinks());

        if (sirenLink != null) {
            // The tests run in this order, so a rel matching both "sms" and "mail" becomes an SMS
            // listener.
            if (sirenLink.getRel().contains("clipboard")) {
                return view1 -> {
                    // Properties and the binding context's activity are fetched inside the lambda
                    // on each click, not when the listener is built.
                    Map<String, String> props = sirenLink.getPropertiesAsMap();
                    if (props != null){
                        copyToClipboard(bindingContext.getContext(), props.get("clipboardTextToCopy"), props.get("clipboardFeedbackMessage"));
                    }
                };
            }
            else if (sirenLink.getRel().contains("whatsapp")) {
                return view1 -> {
                    Map<String, String> props = sirenLink.getPropertiesAsMap();
                    if (props != null){
                        shareToWhatsapp(bindingContext.getContext(), props.get("whatsappTextToSend"));
                    }
                };
            }
            else if (sirenLink.getRel().contains("sms")) {
                return view1 -> {
                    Map<String, String> props = sirenLink.getPropertiesAsMap();
                    if (props != null){
                        sendSms(bindingContext.getContext(), props.get("smsTextToSend"));
                    }
                };
            }
            else if (sirenLink.getRel().contains("mail")) {
                return view1 -> {
                    Map<String, String> props = sirenLink.getPropertiesAsMap();
                    if (props != null){
                        sendEmail(bindingContext.getContext(), props.get("mailSubjectToSend"), props.get("mailTextToSend"));
                    }
                };
            }
        }

        return null;
    }

    private void copyToClipboard(Context context, String textToCopy, String feedbackMessage) {
        try {
            if (context != null && textToCopy != null && !textToCopy.isEmpty()) {
                // The clip is plain text labelled "text". Any exception here is caught and
                // printed, so a failed copy does not reach the click handler.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", textToCopy);
                clipboard.setPrimaryClip(clip);
                if (feedbackMessage != null && !feedbackMessage.isEmpty()) {
                    // The toast goes through a handler on the main looper, so it is shown on the
                    // UI thread after the current work finishes.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, feedbackMessage, Toast.LENGTH_SHORT).show());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToWhatsapp(Context context, String whatsappTextToSend) {
        if (context != null && whatsappTextToSend != null && !whatsappTextToSend.isEmpty()) {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, whatsappTextToSend);
            whatsappIntent.setType("text/plain");
            // Restricting the intent to the com.whatsapp package sends only to that app. If it is
            // not installed, the catch opens its Play Store page instead.
            whatsappIntent.setPackage("com.whatsapp");
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
            }
        }
    }

    private void sendSms(Context context, String smsTextToSend) {
        if (context != null && smsTextToSend != null && !smsTextToSend.isEmpty()) {
            // An "smsto" URI with an empty number opens a composer with no recipient, prefilled
            // through the "sms_body" extra.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("smsto", "", null));
            sendIntent.putExtra("sms_body", smsTextToSend);
            try {
                context.startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                Logger.log("Unable to found sms handler app");
            }
        }
    }

    private void sendEmail(Context context, String mailSubjectToSend, String mailTextToSend) {
        if (context != null && mailTextToSend != null && !mailTextToSend.isEmpty()) {
            // The "mailto" URI with an empty address limits the choice to mail apps and leaves the
            // recipient blank. Only the body is checked, so the subject may be null.
            Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","", null));
            intent.putExtra(Intent.EXTRA_TEXT, mailTextToSend);
            intent.putExtra(Intent.EXTRA_SUBJECT,mailSubjectToSend);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.log("Unable to found email handler app");
            }
        }
    }
}
