/*
 * Confirm handler for the exit dialog: it closes the dialog, then either shows the loaded
 * interstitial or finishes Ram at once. It then attaches a listener that finishes Ram when the ad
 * closes.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

class RamExitListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final Ram ram;

    RamExitListener(Ram ram) {
        this.ram = ram;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        if (ram.mInterstitialAd.isLoaded()) {
            ram.mInterstitialAd.show();
        } else {
            ram.finish();
        }
        ram.mInterstitialAd.setAdListener(new RamExitAdClosedListener(this));
    }
}
