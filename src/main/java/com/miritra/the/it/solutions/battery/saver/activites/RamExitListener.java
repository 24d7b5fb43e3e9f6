package com.miritra.the.it.solutions.battery.saver.activites;

/**
 * Handles the exit confirmation for Ram.
 */
class RamExitListener implements cn.pedant.SweetAlert.r {
    final Ram ram;

    RamExitListener(Ram ram) {
        this.ram = ram;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.n sweetAlertDialog) {
        sweetAlertDialog.a();
        if (ram.mInterstitialAd.a()) {
            ram.mInterstitialAd.b();
        } else {
            // Otherwise, RamExitAdClosedListener, passed below, finishes Ram from onAdClosed.
            ram.finish();
        }
        ram.mInterstitialAd.a(new RamExitAdClosedListener(this));
    }
}
