package com.garratra.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class Dialogs {

    /**
     * An alert with one button. With flag Constants.forceUpdate the dialog cannot be closed: its
     * button opens the app's store page and the dialog stays up. Any other flag (such as
     * Constants.noForceUpdate or "false") makes the button simply close the dialog.
     */
    public static void standardDialogShow_1btn(final Context mCtx, String title, String message, String buttonText, String flag) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(mCtx)
                .setTitle(title)
                .setMessage(message);

        if (Constants.forceUpdate.equals(flag)) {
            aBuilder.setCancelable(false)
                    .setPositiveButton(buttonText, null);
            AlertDialog dialog = aBuilder.show();
            // Set after show() so that a tap does not dismiss the dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToPlayStore(mCtx);
                }
            });
        } else {
            aBuilder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            aBuilder.show();
        }
    }

    // Opens the app's page in the store app, or the store's web page when no store app is there.
    public static void GoToPlayStore(Context mCtx) {
        String packageName = mCtx.getPackageName();
        try {
            mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Lists the offers, one a line, with an OK button.
    public static void ShowOffersDialog(Context mCtx, String[] offers) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String offer : offers) {
            if (stringBuilder.length() > 0)
                stringBuilder.append("\n");
            stringBuilder.append(offer);
        }

        new AlertDialog.Builder(mCtx)
                .setTitle("Offers")
                .setMessage(stringBuilder)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
