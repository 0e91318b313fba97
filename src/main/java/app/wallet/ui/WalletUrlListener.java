/*
 * Success callback for MyWallet with three modes. Mode 0 copies the "url" field of an existing
 * document into verificationStatus. Mode 1 reloads the wallet and hides the progress bar with
 * GONE. Any other mode hides the bar with INVISIBLE and reloads only when myId is non-null.
 */
package app.wallet.ui;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.bkash.MyWallet;

public final class WalletUrlListener implements OnSuccessListener {

    public final int mode;
    public final MyWallet wallet;

    public WalletUrlListener(MyWallet myWallet, int i) {
        this.wallet = myWallet;
        this.mode = i;
    }

    @Override
    public final void onSuccess(Object r) {
        switch (this.mode) {
            case 0: {
                MyWallet myWallet = this.wallet;
                DocumentSnapshot doc = (DocumentSnapshot) r;

                if (doc.exists()) {
                    // An existing document without "url" sets verificationStatus to null; a
                    // missing document leaves it unchanged.
                    myWallet.verificationStatus = doc.getString("url");
                }
                break;
            }
            case 1: {
                MyWallet myWallet = this.wallet;

                // Unlike the default branch, myId is passed here without a null check.
                myWallet.clearAndLoadWallet(myWallet.myId);
                myWallet.progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                MyWallet myWallet = this.wallet;

                // INVISIBLE keeps the bar's layout space, where mode 1 uses GONE and frees it.
                myWallet.progressBar.setVisibility(View.INVISIBLE);
                String walletId = myWallet.myId;
                if (walletId != null) {
                    myWallet.clearAndLoadWallet(walletId);
                }
                break;
            }
        }
    }
}
