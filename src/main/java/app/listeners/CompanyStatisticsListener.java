/*
 * Fills the CompanyStatistics screen from one realtime message by reading each counter from a
 * child key of the result. A view is updated only when its value is present, so an absent key
 * leaves the view's existing text in place. Counts are read as Long and revenues as Double. Three
 * counters are keyed by the current day of the month, so their keys change every day. Errors are
 * ignored.
 */
package app.listeners;

import android.view.View;

import java.util.Calendar;

import org.telnovel.activity.CompanyStatistics;

import app.realtime.MessageData;
import app.realtime.MessageListener;

public final class CompanyStatisticsListener implements MessageListener{

	@Override
	public final void onEvent(MessageData result){
			// The progress bar is hidden on every event before any value is read, even when no
			// field ends up being shown.
			statistics.progressBar.setVisibility(View.GONE);
			Long maleCount = result.child("M").getValue(Long.class);
			Long femaleCount = result.child("F").getValue(Long.class);
			Long totalDoctors = result.child("A").getValue(Long.class);
			Long onlineAudioCount = result.child("AC").getValue(Long.class);
			Long onlineVideoCount = result.child("VC").getValue(Long.class);
			Long connectedAudioCount = result.child("CAC").getValue(Long.class);
			Long connectedVideoCount = result.child("CVC").getValue(Long.class);
			Long confirmedTreatmentCount = result.child("CT").getValue(Long.class);
			Long activeChambers = result.child("CACh").getValue(Long.class);
			Double onlineRevenue = result.child("OCR").getValue(Double.class);
			Double chamberPacRevenue = result.child("CPR").getValue(Double.class);
			Double cashOutRevenue = result.child("CAR").getValue(Double.class);
			Long onEmergencyCount = result.child("ED").getValue(Long.class);
			Long onIcuCount = result.child("ICU").getValue(Long.class);
			Long enableTrialCount = result.child("TR").getValue(Long.class);
			// The day-based keys come from Calendar.DATE, which is the day of the month in the
			// default time zone. On the 5th, this line reads child "5" and the next two lines read
			// "Y5" and "N5".
			Long totalUsers = result.child(Integer.toString(java.util.Calendar.getInstance().get(Calendar.DATE))).getValue(Long.class);
			Long totalPendingDoctors = result.child("Y"+java.util.Calendar.getInstance().get(Calendar.DATE)).getValue(Long.class);
			Long totalStudents = result.child("N"+java.util.Calendar.getInstance().get(Calendar.DATE)).getValue(Long.class);
			if(maleCount != null)statistics.maleDoctorsView.setText(Long.toString(maleCount));
			if(femaleCount != null)statistics.femaleDoctorsView.setText(Long.toString(femaleCount));
			if(totalDoctors != null)statistics.allGenderDoctorsView.setText(Long.toString(totalDoctors));
			if(onEmergencyCount != null)statistics.emergencyTreatment.setText(Long.toString(onEmergencyCount));
			if(onlineAudioCount != null)statistics.audioCallView.setText(Long.toString(onlineAudioCount));
			if(onlineVideoCount != null)statistics.videoCallView.setText(Long.toString(onlineVideoCount));
			if(connectedAudioCount != null)statistics.connectedAudioView.setText(Long.toString(connectedAudioCount));
			if(connectedVideoCount != null)statistics.connectedVideoView.setText(Long.toString(connectedVideoCount));
			if(confirmedTreatmentCount != null)statistics.confirmedTreatment.setText(Long.toString(confirmedTreatmentCount));
			if(activeChambers != null)statistics.activeChambers.setText(Long.toString(activeChambers));
			// Revenues are shown with Double.toString, so 1500.0 appears as "1500.0", and values
			// of ten million or more appear in exponent form.
			if(onlineRevenue != null)statistics.onlineRevenue.setText(Double.toString(onlineRevenue));
			if(chamberPacRevenue != null)statistics.chamberPacRevenue.setText(Double.toString(chamberPacRevenue));
			if(cashOutRevenue != null)statistics.cashOutRevenue.setText(Double.toString(cashOutRevenue));
			if(onIcuCount != null)statistics.icuTreatment.setText(Long.toString(onIcuCount));
			if(enableTrialCount != null)statistics.trialActivation.setText(Long.toString(enableTrialCount));
			if(totalUsers != null)statistics.totalUser.setText(Long.toString(totalUsers));
			// The "Y" day counter fills totalDoctor and the "N" day counter fills
			// totalPatient.
			if(totalPendingDoctors != null)statistics.totalDoctor.setText(Long.toString(totalPendingDoctors));
			if(totalStudents != null)statistics.totalPatient.setText(Long.toString(totalStudents));
	}

	/**
	 * A failed listen does not hide the progress bar and does not touch any view.
	 */
	@Override
	public final void onError(){}

	public final org.telnovel.activity.CompanyStatistics statistics;
	public CompanyStatisticsListener(org.telnovel.activity.CompanyStatistics statistics){
			this.statistics = statistics;
	}

}
