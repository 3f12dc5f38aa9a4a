/*
 * Handles the install referrer connection opened by InstallReferrerHelper.requestInstallReferrer
 * and hands the referrer string back to that helper.
 */
package net.raltedor.utils;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerStateListener implements InstallReferrerStateListener {
    final Context context;
    final InstallReferrerClient client;

    ReferrerStateListener(Context ctx, InstallReferrerClient clt) {
        context = ctx;
        client = clt;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any response other than OK is ignored. install_sent then stays false, so the next
        // initialize queries again.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // Saving comes first so the push type is stored and the feature started even if
                // forwarding fails. If the second read throws RemoteException, the save has
                // already happened.
                InstallReferrerHelper.saveReferrerType(
                        InstallReferrerHelper.instance,
                        context,
                        client.getInstallReferrer().getInstallReferrer());
                InstallReferrerHelper.trackReferrer(InstallReferrerHelper.instance, client.getInstallReferrer().getInstallReferrer());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
