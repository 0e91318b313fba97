package wallet;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.bkash.MyWallet;

import app.common.HospitalUtils;

/**
 * The wallet edit of MyWallet is written: mode 2 confirms it.
 */
public final class WalletSuccessListener implements OnSuccessListener<Object> {
    public final MyWallet wallet;
    public final int mode;

    public WalletSuccessListener(MyWallet wallet, int mode) {
        this.wallet = wallet;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 2:
                HospitalUtils.showShortToast(wallet, "Wallet updated");
                break;
        }
    }
}
