/*
 * Process-wide hand-off object for one booking. Each setter writes one field whose name does not
 * match the setter's name, so the comments on the setters give the target field. A maintainer
 * should read the target field, not the setter name, when tracing a value.
 */
package app.session;

import org.telnovel.modelClass.AppointmentInfoModel;

/**
 * The appointment being paid for, handed from ChamberAppointments to AppointmentPayBkash. The
 * booking screen fills it through the setters; the payment screen copies the fields when it opens.
 */
public final class PaymentState {
    /**
     * Shared across screens. A second booking reuses the same object, so any field not set again
     * keeps its old value.
     */
    public static PaymentState instance = null;

    /** The chamber id, the doctor's profile id and the doctor's user id (the push topic). */
    public String clinicId, doctorId, callbackUrl;
    /** The day of month and the selected date's day. */
    public String branchId, apiUrl;
    /** The doctor's full name, the doctor's name used as push title, and the doctor's image. */
    public String sessionKey, reference, merchantKey;
    /** The shift key, which names the appointment collection. */
    public String slotDate;
    /** The patient's key ("e"), the patient's profile id and the patient's name. */
    public String paymentKey, accountNumber, paymentTitle;
    /** How many days ahead a slot may be booked. */
    public String hospitalId;
    /** How long before the serial the patient must report, and its unit ("h" for hours). */
    public String appointmentKey, merchantId;
    /** The chamber's title. */
    public String subTitle;
    /** The selected slot time in milliseconds. */
    public long timestamp;
    /** The patient's visit count at this chamber. */
    public long amount;
    /** The serial count. */
    public int retryCount;
    /** Whether the patient's visit record, the yearly stat and the chamber's stat already exist. */
    public boolean visitExists, yearlyStatExists, chamberStatExists;
    /**
     * Has no setter and is written directly.
     */
    public boolean isFreeSlot;
    /**
     * Written through setIntentDescription.
     */
    public AppointmentInfoModel appointmentInfo;

    /** Creates the shared PaymentState on the first call and returns it after that. */
    public static PaymentState get() {
        if (instance == null) {
            instance = new PaymentState();
        }
        return instance;
    }

    /**
     * Puts the report-before value into appointmentKey. Its unit goes through setPaymentSystem
     * into merchantId.
     */
    public void setUploadFile(String reportBefore) { appointmentKey = reportBefore; }
    /**
     * Puts the visit count into amount.
     */
    public void setDisplayTitle(long visitCount) { amount = visitCount; }
    /**
     * Puts the chamber id into clinicId.
     */
    public void setContentId(String chamberId) { clinicId = chamberId; }
    public void setSubTitle(String chamberTitle) { subTitle = chamberTitle; }
    /**
     * Puts the slot time in milliseconds into timestamp, not into amount.
     */
    public void setAmount(long slotMillis) { timestamp = slotMillis; }
    public void setChamberStatExists(boolean chamberStatExists) { this.chamberStatExists = chamberStatExists; }
    /**
     * Puts the day of month into branchId. The selected day goes through setCurrentDate into
     * apiUrl.
     */
    public void setCardHolder(String dayOfMonth) { branchId = dayOfMonth; }
    public void setYearlyStatExists(boolean yearlyStatExists) { this.yearlyStatExists = yearlyStatExists; }
    /**
     * Puts the serial count into retryCount.
     */
    public void setExtraValue(int serialCount) { retryCount = serialCount; }
    /**
     * Puts the doctor's push-title name into reference.
     */
    public void setPayeeName(String doctorName) { reference = doctorName; }
    /**
     * Puts the doctor's full name into sessionKey.
     */
    public void setPayeeUid(String fullName) { sessionKey = fullName; }
    /**
     * Puts the doctor's image into merchantKey.
     */
    public void setPayeePhone(String imageUrl) { merchantKey = imageUrl; }
    /**
     * Puts the doctor's user id into callbackUrl.
     */
    public void setPayerName(String doctorUid) { callbackUrl = doctorUid; }
    /**
     * Puts the doctor's profile id into doctorId.
     */
    public void setPayeeEmail(String id) { doctorId = id; }
    public void setCurrentDate(String day) { apiUrl = day; }
    /**
     * Puts the shift key into slotDate.
     */
    public void setPlanKey(String shiftKey) { slotDate = shiftKey; }
    /**
     * Puts the patient's key into paymentKey.
     */
    public void setTransactionId(String patientKey) { paymentKey = patientKey; }
    /**
     * Puts the advance-booking days into hospitalId.
     */
    public void setExternalDate(String advanceDays) { hospitalId = advanceDays; }
    /**
     * Puts the patient's profile id into accountNumber.
     */
    public void setMerchantInvoice(String patientId) { accountNumber = patientId; }
    /**
     * Puts the patient's name into paymentTitle.
     */
    public void setAcquirerMetadata(String patientName) { paymentTitle = patientName; }
    public void setPaymentSystem(String reportUnit) { merchantId = reportUnit; }
    public void setVisitExists(boolean visitExists) { this.visitExists = visitExists; }
    public void setIntentDescription(AppointmentInfoModel info) { appointmentInfo = info; }
}
