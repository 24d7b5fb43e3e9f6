/*
 * Shows the saved battery estimates. It inflates the details layout, and once the activity exists
 * it fills five text views from the battery keys in AppPreferences and attaches BackClickListener
 * to the back button.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;

public class DetailsFragment extends Fragment {
   Button imgBack;
   AppPreferences sharedPreference_obj;
   TextView tvMusic;
   TextView tvNetwork;
   TextView tvSms;
   TextView tvStandby;
   TextView tvVideo;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.details_first, container, false);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.tvMusic = (TextView)this.getActivity().findViewById(R.id.txt_music);
      this.tvStandby = (TextView)this.getActivity().findViewById(R.id.txt_standby);
      this.tvSms = (TextView)this.getActivity().findViewById(R.id.txt_sms);
      this.tvNetwork = (TextView)this.getActivity().findViewById(R.id.txt_network);
      this.tvVideo = (TextView)this.getActivity().findViewById(R.id.txt_video);
      this.imgBack = (Button)this.getActivity().findViewById(R.id.img_main_back);
      // Building AppPreferences here also replaces its shared static Context with this fragment's
      // context.
      this.sharedPreference_obj = new AppPreferences(this.getContext());
      // If no estimate has been saved yet, the getter returns null and TextView.setText shows
      // empty text instead of failing.
      this.tvMusic.setText(this.sharedPreference_obj.getBattery_music());
      this.tvStandby.setText(this.sharedPreference_obj.getBattery_standby());
      this.tvSms.setText(this.sharedPreference_obj.getBattery_sms());
      this.tvVideo.setText(this.sharedPreference_obj.getBattery_video());
      this.tvNetwork.setText(this.sharedPreference_obj.getBattery_network());
      this.imgBack.setOnClickListener(new BackClickListener(this));
   }
}
