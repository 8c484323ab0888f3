/*
 * Turns the server's JSON replies into the model objects of the utils package. These replies cover
 * one-time-password login, registration, the city-hospital-doctor directory, live token planners,
 * favourites, ratings, health tips, patient records, time slots, bookings, payments, booking
 * history and the app theme. Each parse method compares the top-level "status" with "TRUE", or
 * with "success" for the payment result, and copies fields mostly with optString, so an absent
 * field becomes an empty string. Several methods write the same static fields, among them status,
 * regStatus, user_id, Hospitals, Doctors, TokenDetls, PrevTokens, BookingMessage and
 * PatientListMessage, so one parse can change what another method's getter later returns.
 */
package com.CalroNia.medical.myapplication.parsing;

import com.CalroNia.medical.myapplication.utils.AppTheme;
import com.CalroNia.medical.myapplication.utils.Booking;
import com.CalroNia.medical.myapplication.utils.BookingHistory;
import com.CalroNia.medical.myapplication.utils.BookingInfo;
import com.CalroNia.medical.myapplication.utils.City;
import com.CalroNia.medical.myapplication.utils.CityDepartments;
import com.CalroNia.medical.myapplication.utils.Departments;
import com.CalroNia.medical.myapplication.utils.HealthTips;
import com.CalroNia.medical.myapplication.utils.Hospital;
import com.CalroNia.medical.myapplication.utils.Model;
import com.CalroNia.medical.myapplication.utils.PatientInfo;
import com.CalroNia.medical.myapplication.utils.PaymentAmount;
import com.CalroNia.medical.myapplication.utils.PaymentResult;
import com.CalroNia.medical.myapplication.utils.Review;
import com.CalroNia.medical.myapplication.utils.Timeslot;
import com.CalroNia.medical.myapplication.utils.TokenDetails;
import com.CalroNia.medical.myapplication.utils.doctors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parse method takes a raw JSON response, returns a success flag, and leaves its data in
 * static fields for the matching getters. A getter returns whatever the most recent call left, so
 * read it right after its parse and from one thread at a time. Each method clears its flag first
 * and swallows every exception, so input that is not JSON, or that lacks a key read with getString
 * or getJSONArray before the flag is set, yields false.
 */
public class Parser {
	/**
	 * Success flag shared by setHospitalDoctorsInfo and setDepartmentHospitalDoctorsInfo;
	 * whichever of the two ran last decides its value.
	 */
	static Boolean isHospitalDoctStatus=false;
	static Boolean IsDepartmentsHospitalDoctStatus=false;
	static Boolean otpStatus=false;
	static String Otpstatus=null;
	static String Otpmessage=null;
	static String Otp=null;
	static Boolean ResndotpStatus=false;
	static String ResndOtpstatus=null;
	static String ResndOtpmessage=null;
	static Boolean verifyotpStatus=false;
	static String VerifyOtpstatus=null;
	static String VerifyOtpmessage=null;
	/**
	 * Starts as an empty string and changes only when VerifyOTP sees the already-registered case,
	 * so it can hold a user id from an earlier verification.
	 */
	static String Olduser_id="";
	/**
	 * Written by registration, gcmRegistration, both directory parses, setPlanner and
	 * setTokenUpdate; on a non-"TRUE" reply the two registration methods overwrite it with
	 * "false".
	 */
	static String status=null;
	static String message=null;
	static String email_id;
	static ArrayList<City> CityList;
	static ArrayList<CityDepartments> CityDepList;
	/**
	 * After a directory parse this holds the list built for the last city, or last department,
	 * that had a "hospitals" array, not all hospitals; Doctors likewise holds only the last
	 * hospital's doctors.
	 */
	static ArrayList<Hospital> Hospitals;
	static ArrayList<Departments> DepartmentList;
	static ArrayList<doctors> Doctors;
	/**
	 * Success flag shared by setPlanner and setTokenUpdate.
	 */
	static Boolean isPlannerStatus = false;
	static Boolean regStatus = false;
	static String HospitalDoctStatus = "";
	static String DepartmentHospitalDoctStatus = null;
	static String PlannerStatus = null;
	static String user_id;
	static String plannerStatus;
	static String plannerMessage;
	static String user_type;
	static ArrayList<TokenDetails> TokenDetls;
	/**
	 * Reassigned by setPlanner, setTokenUpdate and favourite; after favourite it holds the last
	 * result entry's previous tokens.
	 */
	static ArrayList<String> PrevTokens;
	static String Deletestatus = null;
	static Boolean deleteStatus = false;
	static String Deletemessage = null;
	static String registration_flag;
	static String user_code;
	static String gcmMessage = null;
	static String Regmessage;
//////ViewProfile
	static String ViewProfStatus=null;
	static String ViewProfmessage=null;
	static Boolean isViewProfStatus=false;
	static String name;
	static String phoneNumber;
	static String dob;
	static String gender;
	static String bloodgroup;
	static String id;
//////UpdateProfile
	static String updateStatus=null;
	static String updateMessage=null;
	static Boolean isUpdateStatus=false;
//////Favourite
	static String FavStatus=null;
	static String FavMessage=null;
	static Boolean isFavStatus=false;
	static ArrayList<TokenDetails> FavTokenDet;
	static ArrayList<String> FavPrevTokens;
//////Status
	static String StatStatus=null;
	static String StatMessage=null;
	static Boolean isStatStatus=false;
	static ArrayList<TokenDetails> StatTokenDet;
	static ArrayList<String> StatPrevTokens;
	//////DoctorRating
	static String DocRateStatus=null;
	static String DocRateMessage=null;
	static Boolean isDocRateStatus=false;
	static ArrayList<Review> DocRating;
	//////Review and Rating
	static String RatingStatus=null;
	static String RatingMessage="";
	static Boolean iSRatingStatus=false;
	//////health tips
	static String TipsStatus=null;
	static String TipsMessage=null;
	static Boolean isTipsStatus=false;
	static ArrayList<HealthTips> healthTipList;
	//////op Registration
	static String OpRegStatus=null;
	static String OpRegMessage=null;
	static Boolean isOpRegStatus=false;
	/**
	 * Starts as an empty PatientInfo; getPatientRecord replaces it with a new instance only on a
	 * "TRUE" reply.
	 */
	static PatientInfo patientInfo = new PatientInfo();
	//////Patient List
	static String PatientListStatus=null;
	static String PatientListMessage=null;
	static Boolean isPatientListStatus=false;
	static ArrayList<PatientInfo> patientList;
	//////Time Slot List
	static String TimeSlotListStatus=null;
	static String TimeSlotListMessage=null;
	static Boolean isTimeSlotListStatus=false;
	static ArrayList<Timeslot> timeSlotList;
	static BookingInfo bookingInfo;
	//////Book Token
	static String BookingStatus=null;
	static String BookingMessage=null;
	static Boolean isBookingStatus=false;
	static Booking mBooking;
	//////Payment
	static String PaymentConfirmStatus=null;
	static String PaymentConfirmMessage=null;
	static Boolean isPaymentConfirmStatus=false;
	/**
	 * Read by both getmPayAmount and getPaymentStat; only getPaymentAmount assigns it.
	 */
	static PaymentAmount mPaymentAmount;//Get Amount
	static String PaymentStatusUpdation=null;
	static String PaymentStatusUpdationMessage=null;
	static Boolean isPaymentStatusUpdationStatus=false;
	//////Payment
	static String PaymentStatus=null;
	static String PaymentMessage=null;
	static Boolean isPaymentStatus=false;
	static PaymentResult mPaymentResult;
	//////History List
	static String HistoryListStatus=null;
	static String HistoryListStatusMessage=null;
	static Boolean isHistoryListStatus=false;
	static ArrayList<BookingHistory> BookingHistoryList;
	//////Setting Theme
	static String settingStatus=null;
	static String SettingThemeMessage=null;
	static Boolean IsSettingThemeStatus=false;
	static AppTheme AppThemeSetting;
	/**
	 * Parses the reply to an OTP request; returns true only when status is exactly "TRUE", and the
	 * message is read on both branches.
	 */
	public static Boolean ReqdOTP(String response) {
		try {
			otpStatus=false;
			Otpmessage = "";
			JSONObject json_data = new JSONObject(response);
			// equals is case-sensitive, so "true" or "True" take the failure branch, and a missing
			// status reads as an empty string and fails too.
			Otpstatus = json_data.optString("status");		if (Otpstatus.equals("TRUE")) 
			{
				Otpmessage = json_data.optString("message");
				// Otp is assigned only here, so after a failed request getOtp still returns the
				// code from the last successful one, or null if there was none.
				otpStatus=true;		Otp = json_data
						.optString("otp");
			} else {
				Otpstatus = "false";
				otpStatus=false;			Otpmessage = json_data.optString(
						"message");
			}
			}  
		catch (Exception e) {
		}	return otpStatus;
	}

	public static String getOtpMessage() {
		return Otpmessage;
	}

	public static String getOtp() {
		return Otp;
	}
	/**
	 * Same flow as ReqdOTP but stores no code; the result is the flag and a message read with
	 * getResndOtpMessage.
	 */
	public static Boolean ResndOTP(String response) {
		try {
			ResndotpStatus=false;
			ResndOtpmessage = "";
			JSONObject json_data = new JSONObject(response);
			ResndOtpstatus = json_data.optString("status");		if (ResndOtpstatus.equals("TRUE")) 
			{
				ResndOtpmessage = json_data.optString("message");
				ResndotpStatus=true;					}
			else {
				ResndOtpstatus = "false";
				ResndotpStatus=false;							ResndOtpmessage = json_data.optString(
						"message");
			}

		}

		catch (Exception e) {
		}
		
		return ResndotpStatus;
	}

	public static String getResndOtpMessage() {
		return ResndOtpmessage;
	}
	/**
	 * The message is read before the status check, so getVerifyOtpMessage has the server text on
	 * both success and failure.
	 */
	public static Boolean VerifyOTP(String response) {
		try {
			verifyotpStatus=false;
			VerifyOtpmessage = "";
			JSONObject json_data = new JSONObject(response);
			VerifyOtpstatus = json_data.optString("status");	VerifyOtpmessage = json_data.optString("message");	if (VerifyOtpstatus.equals("TRUE")) 
			{
				// Example: {"status":"TRUE","message":"User already
				// registered","registration_flag":"1","user_id":"42"} sets Olduser_id to "42"; any
				// other message or flag leaves Olduser_id at its earlier value.
				if(VerifyOtpmessage.equals("User already registered") && json_data
						.optString("registration_flag").equals("1"))
				{Olduser_id = json_data.optString("user_id");}
				// Set on every successful verification; a reply without "user_code" stores an
				// empty string here.
				user_code=json_data.optString("user_code");
				verifyotpStatus=true;
			} else {
				VerifyOtpstatus = "false";
				verifyotpStatus=false;			}
			}  
		catch (Exception e) {
		}	return verifyotpStatus;
	}

	public static String getVerifyOtpMessage() {
		return VerifyOtpmessage;
	}
	public static String getOldUserId() {
		return Olduser_id;
	}
	public static String getUserCode() {
		return user_code;
	}
	/**
	 * Shares regStatus, status, user_id and user_type with gcmRegistration, so getUserId and
	 * getuser_type return whichever of the two succeeded last; its own failure text goes to
	 * Regmessage.
	 */
	public static boolean registration(String response) {
		try {
			regStatus=false;
			Regmessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			status = json_data.optString("status");
			System.out.println("status value=="+status);			if (status.equals("TRUE")) 
			{
				user_id = json_data.optString("user_id");
				user_type = json_data.optString("user_type");
				System.out.println("getting user id"+user_id);
				System.out.println("getting user type"+user_type);
				regStatus=true;				}
			else {
				// Marks the shared status as "false" on failure, replacing whatever the server
				// sent.
				status = "false";
				regStatus=false;					Regmessage = json_data.optString(
						"message");
				System.out.println("getting message"+Regmessage);
			}
		}

		catch (Exception e) {
		}		return regStatus;
	}
	/**
	 * Same fields as registration except that the failure text goes to gcmMessage, read with
	 * getGcmMessage.
	 */
	public static Boolean gcmRegistration(String response) {
		try {
			regStatus=false;
			gcmMessage = "";
			JSONObject json_data = new JSONObject(response);
			status = json_data.optString("status");
			if (status.equals("TRUE")) 
						{
				user_id = json_data.optString("user_id");
				user_type = json_data.optString("user_type");
				regStatus=true;			}
			else
			{
				status="false";
				regStatus=false;				gcmMessage=json_data.optString("message");
			}

		}

		catch (Exception e) {
		}
		return regStatus;		
	}
	

	public static String getGcmMessage() {
		return gcmMessage;
	}

	public static String getUserId() {
		return user_id;
	}
	public static String getuser_type() {
		return user_type;
	}

	public static String getRegistrationMessage() {
		return Regmessage;
	}
	
	/**
	 * The city list is replaced before the try, so when parsing throws midway getCityData returns
	 * the new list with the cities added so far, never the previous result.
	 */
	public static Boolean setHospitalDoctorsInfo(String response) {
		CityList = new ArrayList<City>();
		try {
			isHospitalDoctStatus=false;
			JSONObject jsonObject = new JSONObject(response);
			System.out.println("Reached inside hospitals and doctors details");			status = jsonObject.optString("status");
			System.out.println("status value=="+status);			if (status.equals("TRUE")) 
			{
				// A missing "city" array throws and yields false; an empty one skips the loop and
				// still returns true with an empty list.
				JSONArray city = jsonObject.getJSONArray("city");
				if(city.length()!=0)
				{
				for (int i = 0; i < city.length(); i++) {
					City cit_data = new City();
					JSONObject cityObj = city.getJSONObject(i);
					cit_data.setCity_id(cityObj.getString("city_id"));
					String cityname = cityObj.getString("city_name").toLowerCase();
					// Lower-cases the name, then upper-cases its first character: "NEW DELHI"
					// becomes "New delhi". An empty name makes substring(0, 1) throw, which ends
					// the whole parse with false.
					cit_data.setCity_name(cityname.substring(0, 1).toUpperCase()+cityname.substring(1));
					// A city without a "hospitals" key is still added, but setHospital is never
					// called on it.
					if (cityObj.has("hospitals")) {
					JSONArray Parsenumber = cityObj.getJSONArray("hospitals");
				
					// Reassigned for each city, which is why getHospitaldata afterwards reflects
					// only the last city that had this key.
					Hospitals = new ArrayList<Hospital>();
					if(Parsenumber!=null &&Parsenumber.length()!=0)
					{       
						for (int j= 0; j < Parsenumber.length(); j++) {
							Hospital hos_data = new Hospital();
							JSONObject hosparseObj = Parsenumber.getJSONObject(j);
							hos_data.setHospital_id(hosparseObj
									.getString("hospital_id"));
							String hospitalname=hosparseObj
									.getString("hospital_name").toLowerCase();
							hos_data.setHospital_name(hospitalname.substring(0, 1).toUpperCase()+hospitalname.substring(1));
							hos_data.setHospitalNumber(hosparseObj
									.getString("hospital_contact_number"));
							if (hosparseObj.has("hospital_ip_address")) {
								hos_data.setHospital_ip_address(hosparseObj
										.getString("hospital_ip_address"));
							}else{Model.mHospitalIp = "";hos_data.setHospital_ip_address("");}
							hos_data.setCity_id(cityObj.getString("city_id"));
							// Read with getJSONArray, so every hospital must carry a "doctors"
							// array or the parse ends with false.
							JSONArray parsedocnumber = hosparseObj.getJSONArray("doctors");
							Doctors = new ArrayList<doctors>();
							// setDoctors runs only for a non-empty array, so a hospital with no
							// doctors is added with no doctor list set on it.
							if(parsedocnumber.length()!=0 && parsedocnumber!=null)
							{
								for (int k = 0; k < parsedocnumber.length(); k++) {
									doctors doc_data = new doctors();
									JSONObject docObj = parsedocnumber.getJSONObject(k);
									doc_data.setHospital_id(hosparseObj
											.getString("hospital_id"));
									// Example: {"doctor_id":"7"} stores "7";
									// {"hospital_doctor_id":"H3","doctor_id":"7"} stores "H3"; an
									// object with neither key calls getString on a missing key,
									// which throws and fails the parse.
									if(docObj.has("hospital_doctor_id") || docObj.optString("doctor_id").equals(""))
									doc_data.setDoctor_id(docObj
											.getString("hospital_doctor_id"));
									else
									doc_data.setDoctor_id(docObj.getString("doctor_id"));
									String docname=docObj.getString("doctor_name").toLowerCase();
									doc_data.setDoctor_name(docname.substring(0, 1).toUpperCase()+docname.substring(1));
									Doctors.add(doc_data);
								}hos_data.setDoctors(Doctors);
							}Hospitals.add(hos_data);
						}cit_data.setHospital(Hospitals);
	
					}
					}

					CityList.add(cit_data);
				}}
				isHospitalDoctStatus=true;
			}else
			{
				// HospitalDoctStatus is written only here and never cleared, so it keeps the last
				// failure text across later successful calls.
				isHospitalDoctStatus=false;				HospitalDoctStatus = jsonObject.optString("message");
			}
		} catch (Exception e) {
			// Unlike most parse methods, this one prints the stack trace of the exception it
			// swallows.
			e.printStackTrace();
		}
		return isHospitalDoctStatus;
	}
	public static ArrayList<City> getCityData() {
		return CityList;
	}
	public static ArrayList<Hospital> getHospitaldata() {
		// Returns only the hospitals of the last city or department parsed, since each loop pass
		// replaces Hospitals.
		return Hospitals;
	}
	public static ArrayList<doctors> getDoctorsdata() {
		// Returns only the doctors of the last hospital parsed, for the same reason.
		return Doctors;
	}
	public static String getHospitalDoctStatus() {
		return HospitalDoctStatus;
	}
	/**
	 * Walks city, then department, then hospital, then doctor, and applies the same capitalisation
	 * and id rules as setHospitalDoctorsInfo. Department names are stored as received, and the
	 * Hospitals and Doctors fields are overwritten just as there.
	 */
	public static Boolean setDepartmentHospitalDoctorsInfo(String response) {
		CityDepList = new ArrayList<CityDepartments>();
		try {
			isHospitalDoctStatus=false;
			JSONObject jsonObject = new JSONObject(response);
			System.out.println("Reached inside hospitals and doctors details");			status = jsonObject.optString("status");
			System.out.println("status value=="+status);			if (status.equals("TRUE")) 
			{
				JSONArray city = jsonObject.getJSONArray("city");
				if(city.length()!=0)
				{
				for (int i = 0; i < city.length(); i++) {
					CityDepartments cit_data = new CityDepartments();
					JSONObject cityObj = city.getJSONObject(i);
					cit_data.setCity_id(cityObj.getString("city_id"));
					String cityname = cityObj.getString("city_name").toLowerCase();
					cit_data.setCity_name(cityname.substring(0, 1).toUpperCase()+cityname.substring(1));
					if (cityObj.has("departments")) {
					JSONArray Parsenumber = cityObj.getJSONArray("departments");
				
					DepartmentList = new ArrayList<Departments>();
					if(Parsenumber!=null &&Parsenumber.length()!=0)
					{       
						for (int j= 0; j < Parsenumber.length(); j++) {
							Departments dept_data = new Departments();
							JSONObject deptparseObj = Parsenumber.getJSONObject(j);
							dept_data.setDepartment_id(deptparseObj
									.getString("department_id"));
							dept_data.setDepartment_name(deptparseObj
									.getString("department_name"));
							// A department without a "hospitals" key is still added to the city's
							// list, with no hospital list set on it.
							if (deptparseObj.has("hospitals")) {
								JSONArray Parsehospitalnumber = deptparseObj.getJSONArray("hospitals");
							Hospitals = new ArrayList<Hospital>();
							if(Parsehospitalnumber!=null &&Parsehospitalnumber.length()!=0)
							{
								for (int k= 0; k < Parsehospitalnumber.length(); k++) {
									Hospital hos_data = new Hospital();
									JSONObject hosparseObj = Parsehospitalnumber.getJSONObject(k);
									hos_data.setHospital_id(hosparseObj
											.getString("hospital_id"));
									String hospitalname=hosparseObj
											.getString("hospital_name").toLowerCase();
									hos_data.setHospital_name(hospitalname.substring(0, 1).toUpperCase()+hospitalname.substring(1));
									hos_data.setHospitalNumber(hosparseObj
											.getString("hospital_contact_number"));
									if (hosparseObj.has("hospital_ip_address")) {
										hos_data.setHospital_ip_address(hosparseObj
												.getString("hospital_ip_address"));
									}else{Model.mHospitalIp = "";hos_data.setHospital_ip_address("");}
									hos_data.setCity_id(cityObj.getString("city_id"));
									JSONArray parsedocnumber = hosparseObj.getJSONArray("doctors");
									Doctors = new ArrayList<doctors>();
									if(parsedocnumber.length()!=0 && parsedocnumber!=null)
									{
										for (int l = 0; l < parsedocnumber.length(); l++) {
											doctors doc_data = new doctors();
											JSONObject docObj = parsedocnumber.getJSONObject(l);
											doc_data.setHospital_id(hosparseObj
													.getString("hospital_id"));
											if(docObj.has("hospital_doctor_id") || docObj.optString("doctor_id").equals(""))
											doc_data.setDoctor_id(docObj
													.getString("hospital_doctor_id"));
											else
											doc_data.setDoctor_id(docObj.getString("doctor_id"));
											String docname=docObj.getString("doctor_name").toLowerCase();
											doc_data.setDoctor_name(docname.substring(0, 1).toUpperCase()+docname.substring(1));
											Doctors.add(doc_data);
										}hos_data.setDoctors(Doctors);
									}Hospitals.add(hos_data);
								}dept_data.setHospital(Hospitals);
							}

								}DepartmentList.add(dept_data);	}		
							// Set only when the city's "departments" array is non-empty; a city
							// with an empty or missing array is added with no department list.
							cit_data.setDepartment(DepartmentList);
						
	
					}
					}
				CityDepList.add(cit_data);
				}}
				isHospitalDoctStatus=true;
			}else
			{
				// Written only on failure and never cleared, so it can hold text from an earlier
				// call.
				isHospitalDoctStatus=false;				DepartmentHospitalDoctStatus = jsonObject.optString("message");
			}
		}  
		catch (Exception e) {
			e.printStackTrace();
		}
		return isHospitalDoctStatus;
	}
	public static ArrayList<CityDepartments> getDepartmentData() {
		return CityDepList;
	}
	public static String getDepartmentHospitalDoctStatus() {
		return DepartmentHospitalDoctStatus;
	}
	/**
	 * Builds at most one TokenDetails from the top-level fields of the reply. TokenDetls is a new
	 * empty list before parsing starts, so any failure leaves getTokenDetails empty.
	 */
	public static Boolean setPlanner(String response) {        
		TokenDetls = new ArrayList<TokenDetails>();
		try {
			isPlannerStatus=false;
			JSONObject jsonObject = new JSONObject(response);
			System.out.println("Reached inside Token details");			status = jsonObject.optString("status");
			// Read before the status check, so getPlannerMessage has the server text for every
			// reply that parses as JSON.
			System.out.println("status value=="+status);                         plannerMessage = jsonObject.optString("message");
			if (status.equals("TRUE")) 
			{        plannerStatus = jsonObject.optString("planner_status");			if (!plannerStatus.equals("INACTIVE")) {
			TokenDetls.clear();
			TokenDetails tokn_data = new TokenDetails();                         tokn_data.setHospital_id(jsonObject.optString("hospital_id"));
			tokn_data.setHospital_name(jsonObject.optString("hospital_name"));	tokn_data.setDoctor_id(jsonObject.optString("doctor_id"));
			tokn_data.setDoctor_name(jsonObject.optString("doctor_name"));
			tokn_data.setDesignation(jsonObject.optString("designation"));
			tokn_data.setLocation(jsonObject.optString("location"));
			tokn_data.setCurrent_token(jsonObject.optString("current_token"));
			tokn_data.setAverage_time(jsonObject.optString("average_time"));
			tokn_data.setPlanner_id(jsonObject.optString("planner_id"));
			tokn_data.setPlanned_date(jsonObject.optString("planned_date"));
			tokn_data.setPlanned_token(jsonObject.optString("token_number"));
			tokn_data.setBooking_id(jsonObject.optString("booking_id"));
			tokn_data.setOp_number(jsonObject.optString("op_number"));
			tokn_data.setDoctor_department(jsonObject.optString("department_name"));
			// optString with a has check stores an empty address rather than leaving the setter
			// uncalled.
			if (jsonObject.has("hospital_ip_address")) {
				tokn_data.setIp_address(jsonObject
						.optString("hospital_ip_address"));
			}else{tokn_data.setIp_address("");}
			// "tokens" is read with getJSONArray. If it is missing, the exception leaves
			// TokenDetls empty and returns false.
			JSONArray prevTokenList = jsonObject.getJSONArray("tokens");
			System.out.println("prevTokenList=="+prevTokenList.length());			PrevTokens = new ArrayList<String>();                         PrevTokens.clear();
			if(prevTokenList.length()!=0)
			{
			for (int i = 0; i < prevTokenList.length(); i++) {												 JSONObject prevTokenObj = prevTokenList.getJSONObject(i);
			// Each element must be an object holding "prev_token"; a plain string or a missing key
			// throws and fails the parse.
			PrevTokens.add(prevTokenObj.getString("prev_token"));
			}
			}tokn_data.setPrevTokenDet(PrevTokens);
			TokenDetls.add(tokn_data);														}
			isPlannerStatus = true;                         
			System.out.println("status value=="+status);                         }                         else
			{
				isPlannerStatus=false;				System.out.println("status plannerfalse=="+status);			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		return isPlannerStatus;
	}
	
	/**
	 * Same flow and shared fields as setPlanner, but for a live update. It reads "department"
	 * instead of "department_name" and adds "estimated_time". It sets no designation, planner id,
	 * planned date, token number, booking id or IP address.
	 */
	public static Boolean setTokenUpdate(String response) {         
		TokenDetls = new ArrayList<TokenDetails>();
		try {
			isPlannerStatus=false;
			JSONObject jsonObject = new JSONObject(response);
			System.out.println("Reached inside Token details");			status = jsonObject.optString("status");
			System.out.println("status value=="+status);                         plannerMessage = jsonObject.optString("message");
			if (status.equals("TRUE")) 
			{        plannerStatus = jsonObject.optString("planner_status");			if (!plannerStatus.equals("INACTIVE")) {
			TokenDetls.clear();
			TokenDetails tokn_data = new TokenDetails();                         tokn_data.setHospital_id(jsonObject.optString("hospital_id"));
			tokn_data.setHospital_name(jsonObject.optString("hospital_name"));	tokn_data.setDoctor_id(jsonObject.optString("doctor_id"));
			tokn_data.setDoctor_name(jsonObject.optString("doctor_name"));
			// The key is "department" here, while setPlanner reads "department_name" for the same
			// setter.
			tokn_data.setDoctor_department(jsonObject.optString("department"));
			tokn_data.setLocation(jsonObject.optString("location"));
			tokn_data.setCurrent_token(jsonObject.optString("current_token"));
			tokn_data.setAverage_time(jsonObject.optString("average_time"));
			tokn_data.setOp_number(jsonObject.optString("op_number"));
			tokn_data.setmEstimatedDelay(jsonObject.optString("estimated_time"));
			JSONArray prevTokenList = jsonObject.getJSONArray("tokens");
			System.out.println("prevTokenList=="+prevTokenList.length());			PrevTokens = new ArrayList<String>();                         PrevTokens.clear();
			if(prevTokenList.length()!=0)
			{
			for (int i = 0; i < prevTokenList.length(); i++) {												 JSONObject prevTokenObj = prevTokenList.getJSONObject(i);
			PrevTokens.add(prevTokenObj.getString("prev_token"));
			}
			}tokn_data.setPrevTokenDet(PrevTokens);
			TokenDetls.add(tokn_data);														}
			isPlannerStatus = true;                         
			System.out.println("status value=="+status);                         }                         else
			{
				isPlannerStatus=false;				System.out.println("status plannerfalse=="+status);			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		return isPlannerStatus;
	}
	/**
	 * Both setPlanner and setTokenUpdate replace this list, so it reflects whichever of the two
	 * ran last.
	 */
	public static ArrayList<TokenDetails> getTokenDetails() {
		return TokenDetls;
	}
	public static String getPlannerMessage() {
		return plannerMessage;
	}
	public static String getPlannerStatus() {
		// Updated only when the status is "TRUE"; after a failed reply it still returns the
		// previous planner status.
		return plannerStatus;
	}
	/**
	 * The message is stored on both branches, so getDeleteMessage has the server text for success
	 * and failure alike.
	 */
	public static boolean DeletePlanner(String response) {
		try {
			deleteStatus=false;
			Deletemessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			Deletestatus = json_data.optString("status");
			System.out.println("status value=="+status);			if (Deletestatus.equals("TRUE")) 
			{
				Deletemessage = json_data.optString("message");
				deleteStatus=true;				}
			else {
				Deletestatus = "false";
				deleteStatus=false;					Deletemessage = json_data.optString(
						"message");
				System.out.println("getting message"+Regmessage);
			}
		}

		catch (Exception e) {
		}return deleteStatus;
		
	}
	
	public static String getDeleteMessage() {
		return Deletemessage;
	}
	/**
	 * The profile fields are written only on success, so after a failed call the getters below
	 * still return the previous profile, or null before any success.
	 */
	public static boolean getViewProfile(String response) {
		try {
			isViewProfStatus=false;
			ViewProfmessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside view prof");			ViewProfStatus = json_data.optString("status");
			System.out.println("status value=="+status);			if (ViewProfStatus.equals("TRUE")) 
			{
				name = json_data.optString("name");
				email_id=json_data.optString("email_id");
				phoneNumber = json_data.optString("phone_no");
				bloodgroup=json_data.optString("blood_group");
				gender=json_data.optString("gender");
				dob=json_data.optString("dob");
				id=json_data.optString("user_unique_id");
				isViewProfStatus=true;				}
			else {
				ViewProfStatus = "false";
				isViewProfStatus=false;					ViewProfmessage = json_data.optString(
						"message");
				System.out.println("getting message"+message);
			}

		}
		catch (Exception e) {
		}return isViewProfStatus;
	}

	public static String getName() {
		return name;
	}
	public static String getPhone() {
		return phoneNumber;
	}
	public static String getEmailId() {
		return email_id;
	}
	public static String getDob() {
		return dob;
	}
	public static String getBloodgroup() {
		return bloodgroup;
	}
	public static String getGender() {
		return gender;
	}
	public static String getMessage() {
		return message;
	}
	public static String getId() {
		return id;
	}
	/**
	 * Both the status and the message are emptied first, and the message is read on both branches.
	 */
	public static boolean UpdateProfile(String response) {
		try {
			isUpdateStatus=false;
			updateMessage = "";updateStatus="";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside updateProfile");			updateStatus = json_data.optString("status");
			System.out.println("status value=="+status);			if (updateStatus.equals("TRUE")) 
			{
				updateMessage = json_data.optString("message");
				isUpdateStatus=true;				}
			else {
				updateStatus = "false";
				isUpdateStatus=false;					updateMessage= json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isUpdateStatus;
	}
	public static String getUpdateMessage() {
		return updateMessage;
	}
	/**
	 * Builds one TokenDetails per element of the "result" array, each with its own previous-token
	 * list; the success flag is set only after every element has been read.
	 */
	public static boolean favourite(String response) {
		try {
			isFavStatus=false;
			FavMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			FavStatus = json_data.optString("status");
			// Replaced after the JSON parses but before the status check, so a non-"TRUE" reply
			// leaves an empty list, while a reply that is not JSON keeps the previous list.
			System.out.println("status value=="+status);			FavTokenDet = new ArrayList<TokenDetails>();
			if (FavStatus.equals("TRUE")) 
			{
				JSONArray FavArray = json_data.getJSONArray("result");
				for(int i=0;i<FavArray.length();i++)
				{
					JSONObject favObj=FavArray.getJSONObject(i);
					TokenDetails tokn_data = new TokenDetails();
					tokn_data.setLocation_id(favObj.optString("location_id"));
					tokn_data.setDoctor_department(favObj.optString("doctor_department"));
					tokn_data.setDoctor_department_id(favObj.optString("doctor_department_id"));
					tokn_data.setHospital_id(favObj.optString("hospital_id"));
					tokn_data.setHospital_name(favObj.optString("hospital_name"));
					tokn_data.setDoctor_id(favObj.optString("doctor_id"));
					tokn_data.setDoctor_name(favObj.optString("doctor_name"));
					tokn_data.setDesignation(favObj.optString("designation"));
					tokn_data.setLocation(favObj.optString("location"));
					tokn_data.setCurrent_token(favObj.optString("current_token"));
					tokn_data.setAverage_time(favObj.optString("average_time"));
					tokn_data.setRating(favObj.optString("rating"));
					if (favObj.has("hospital_ip_address")) {
						tokn_data.setIp_address(favObj
								.optString("hospital_ip_address"));
					}else{tokn_data.setIp_address("");}
					// Read with getJSONArray, so an entry without "previous_tokens" throws and
					// returns false with only the earlier entries in FavTokenDet.
					JSONArray previousTokens=favObj.getJSONArray("previous_tokens");
					// Overwrites the PrevTokens field that setPlanner and setTokenUpdate also use.
					PrevTokens = new ArrayList<String>();                         
					if(previousTokens.length()!=0)
					{
					for (int j = 0; j < previousTokens.length(); j++) {												 JSONObject prevTokenObj = previousTokens.getJSONObject(j);
												 PrevTokens.add(prevTokenObj.getString("prev_token"));
					}
					}tokn_data.setPrevTokenDet(PrevTokens);					FavTokenDet.add(tokn_data);														
					}	 
					isFavStatus = true;                         }                         
			else
			{
				FavStatus="false";
				isFavStatus=false;					FavMessage = json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isFavStatus;
	}
	public static ArrayList<TokenDetails> getFavTokenDetails() {
		return FavTokenDet;
	}
	public static String getFavMessage() {
		return FavMessage;
	}
	/**
	 * Like favourite, but it keeps booking fields and patient name, and uses its own
	 * StatPrevTokens list.
	 */
	public static boolean StatStatus(String response) {
		try {
			isStatStatus=false;
			StatMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			StatStatus = json_data.optString("status");
			System.out.println("status value=="+status);			StatTokenDet = new ArrayList<TokenDetails>();
			if (StatStatus.equals("TRUE")) 
			{
				JSONArray StatArray = json_data.getJSONArray("result");
				for(int i=0;i<StatArray.length();i++)
				{
					JSONObject StaObj=StatArray.getJSONObject(i);
					TokenDetails tokn_data = new TokenDetails();
					// Entries with a missing or empty "token_number" are dropped. Example: three
					// results where the middle one has token_number "" give a list of two.
					if(!StaObj.optString("token_number").equals("")){
						tokn_data.setHospital_id(StaObj.optString("hospital_id"));				
						tokn_data.setHospital_name(StaObj.optString("hospital_name"));
						tokn_data.setDoctor_id(StaObj.optString("doctor_id"));
						tokn_data.setDoctor_name(StaObj.optString("doctor_name"));
						tokn_data.setDesignation(StaObj.optString("designation"));
						tokn_data.setLocation(StaObj.optString("location"));
						tokn_data.setCurrent_token(StaObj.optString("current_token"));
						tokn_data.setAverage_time(StaObj.optString("average_time"));
						tokn_data.setRating(StaObj.optString("rating"));
						tokn_data.setBooking_id(StaObj.optString("booking_id"));
						tokn_data.setPlanned_date(StaObj.optString("planned_date"));
						tokn_data.setPlanned_token(StaObj.optString("token_number"));
						tokn_data.setPatient_name(StaObj.optString("patient_name"));
						tokn_data.setOp_number(StaObj.optString("op_number"));
						tokn_data.setDoctor_department(StaObj.optString("doctor_department"));
						tokn_data.setmEstimatedDelay(StaObj.optString("estimated_time"));
						// Reads the key "ip_address", whereas favourite and the planner methods
						// read "hospital_ip_address".
						if (StaObj.has("ip_address")) {
							tokn_data.setIp_address(StaObj
									.optString("ip_address"));
						}else{tokn_data.setIp_address("");}
						JSONArray previousTokens=StaObj.getJSONArray("previous_tokens");
						StatPrevTokens = new ArrayList<String>();                         
						if(previousTokens.length()!=0)
						{
						for (int j = 0; j < previousTokens.length(); j++) 
						{												 JSONObject prevTokenObj = previousTokens.getJSONObject(j);
													 StatPrevTokens.add(prevTokenObj.getString("prev_token"));
						}
						}tokn_data.setPrevTokenDet(StatPrevTokens);					
						StatTokenDet.add(tokn_data);	
					}													
					}	 
					isStatStatus = true;                         }                         
			else
			{
				StatStatus="false";
				isStatStatus=false;                         		StatMessage = json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isStatStatus;
	}
	public static ArrayList<TokenDetails> getStatusTokenDetails() {
		return StatTokenDet;
	}
	public static String getStatusMessage() {
		return StatMessage;
	}
	/**
	 * DocRating is a new empty list before the status check, so a failed reply that parses as JSON
	 * leaves getDocRateLists empty.
	 */
	public static boolean DoctRating(String response) {
		try {
			isDocRateStatus=false;
			DocRateMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			DocRateStatus = json_data.optString("status");
			System.out.println("status value=="+status);			DocRating = new ArrayList<Review>();
			if (DocRateStatus.equals("TRUE")) 
			{
				JSONArray RatingArray = json_data.getJSONArray("reviews");
				for(int i=0;i<RatingArray.length();i++)
				{
					JSONObject reviewObj=RatingArray.getJSONObject(i);
					Review review_data = new Review();
					// The reviewer's "name" becomes the review title and "comment" becomes its
					// text.
					review_data.setTitle(reviewObj.optString("name"));
					review_data.setReview(reviewObj.optString("comment"));
					DocRating.add(review_data);
				}	 
				isDocRateStatus = true;                         }                         
			else
			{
				DocRateStatus="false";
				isDocRateStatus=false;                         		DocRateMessage = json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isDocRateStatus;
	}
	
	public static ArrayList<Review> getDocRateLists() {
		return DocRating;
	}
	public static String getDocMessage() {
		return DocRateMessage;
	}
	/**
	 * Stores no data, only the flag and the message, which is read on both branches.
	 */
	public static boolean ratingAndReview(String response) {
		try {
			iSRatingStatus=false;
			RatingMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside registration");			RatingStatus = json_data.optString("status");
			System.out.println("status value=="+status);			if (RatingStatus.equals("TRUE")) 
			{
				iSRatingStatus=true;					RatingMessage=json_data.optString("message");
			}
			else {
				iSRatingStatus=false;
				RatingMessage =json_data.optString("message");
			}
		}
		catch (Exception e) {
		}return iSRatingStatus;
	}
	public static String getRatingMessage() {
		return RatingMessage;
	}
	/**
	 * healthTipList is replaced before the status check, so getTipList is empty after a failed
	 * reply that parses as JSON.
	 */
	public static boolean HealthTip(String response) {
		try {
			isTipsStatus=false;
			TipsMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside Tips");			TipsStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+TipsStatus);			healthTipList = new ArrayList<HealthTips>();
			if (TipsStatus.equals("TRUE")) 
			{
				JSONArray TipsArray = json_data.getJSONArray("health_tips");
				for(int i=0;i<TipsArray.length();i++)
				{
					JSONObject TipsObj=TipsArray.getJSONObject(i);
					HealthTips HealthTip_Data=new HealthTips();
					HealthTip_Data.setTitle(TipsObj.optString("title"));
					HealthTip_Data.setContent(TipsObj.optString("content"));
					HealthTip_Data.setDate(TipsObj.optString("date"));
					HealthTip_Data.setImage(TipsObj.optString("image"));
					HealthTip_Data.setType(TipsObj.optString("type"));
					healthTipList.add(HealthTip_Data);
				}	 
				isTipsStatus = true;                         }                         
			else
			{
				TipsStatus="false";
				isTipsStatus=false;                         		TipsMessage = json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isTipsStatus;
	}
	public static ArrayList<HealthTips> getTipList() {
		return healthTipList;
	}
	public static String getHealthTipMessage() {
		return TipsMessage;
	}
	/**
	 * Every exception is caught inside, so the declared JSONException never reaches the caller;
	 * failures show only as a false return.
	 */
	public static boolean getPatientRecord(String response) throws JSONException {
		try {
			isOpRegStatus=false;
			OpRegMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside OpReg");			OpRegStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+OpRegStatus);			if (OpRegStatus.equals("TRUE")) 
			{
				// The flag is set before the fields are copied, but every later read is optString,
				// so no later step can throw and leave a half-filled record.
				isOpRegStatus=true;				patientInfo=new PatientInfo();
				patientInfo.setOp_number(json_data.optString("op_number"));
				patientInfo.setPatient_id(json_data.optString("patient_id"));
				patientInfo.setLocation(json_data.optString("location"));
				patientInfo.setHospital_id(json_data.optString("hospital_id"));
				patientInfo.setHospital_name(json_data.optString("hospital_name"));
				patientInfo.setAge(json_data.optString("age"));
				patientInfo.setPatient_name(json_data.optString("patient_name"));
				patientInfo.setGender(json_data.optString("gender"));
				patientInfo.setContact_number(json_data.optString("contact_number"));
				// The key is "hosip_address" exactly as written; when it is missing the address is
				// set to an empty string.
				if (json_data.has("hosip_address")) {
					patientInfo.setHosip_address(json_data
							.optString("hosip_address"));
				}else{patientInfo.setHosip_address("");}
				patientInfo.setAdditional_information(json_data.optString("additional_information"));
				patientInfo.setDob(json_data.optString("dob"));
				}                         
			else
			{
				isOpRegStatus=false;                         		OpRegMessage = json_data.optString("message");
				System.out.println("getting message"+message);
			}
		}
		catch (Exception e) {
		}return isOpRegStatus;
	}
	public static PatientInfo getPatientInfo() {
		return patientInfo;
	}public static String getPatientInfoMessage() {
		return OpRegMessage;
	}
	/**
	 * patientList is replaced only on a "TRUE" reply, so after a failure getPatientList() still
	 * returns the previous list.
	 */
	public static boolean getPatientList(String response) throws JSONException {
		try {
			isPatientListStatus=false;
			PatientListMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside OpReg");			PatientListStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+PatientListStatus);			if (PatientListStatus.equals("TRUE")) 
			{
				// The flag is set before "patient_list" is read, so a "TRUE" reply without that
				// array throws after the flag and returns true with an empty list.
				isPatientListStatus=true;				patientList=new ArrayList<PatientInfo>();
								JSONArray PatientArray = json_data.getJSONArray("patient_list");
								for(int i=0;i<PatientArray.length();i++)
								{
									JSONObject PatientObj=PatientArray.getJSONObject(i);
									PatientInfo Patient_data=new PatientInfo();
									Patient_data.setOp_number(PatientObj
											.optString("patient_opnumber"));
									// Example: {"hospital_patient_id":"P9"} stores "P9",
									// {"patient_id":"5"} stores "5", and an object with neither
									// key stores an empty string, since optString does not throw.
									if(PatientObj.has("hospital_patient_id") || PatientObj.optString("patient_id").equals(""))
									Patient_data.setPatient_id(PatientObj
											.optString("hospital_patient_id"));
									else
									Patient_data.setPatient_id(PatientObj.optString("patient_id"));
									Patient_data.setHospital_id(PatientObj
											.optString("hospital_id"));
									Patient_data.setHospital_name(PatientObj
											.optString("hospital_name"));
									Patient_data.setPatient_name(PatientObj
											.optString("patient_name"));
									if (PatientObj.has("ip_address")) {
										Patient_data.setIp_address(PatientObj.optString("ip_address"));
									}else{Patient_data.setIp_address("");}
									patientList.add(Patient_data);	
								}	
				}
								else
								{
									isPatientListStatus=false;								PatientListMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isPatientListStatus;
	}public static ArrayList<PatientInfo> getPatientList() {
		// Overload of the parser of the same name; this form only returns the list left by the
		// last successful patient-list parse.
		return patientList;
	}
	public static String getPatientListMessage() {
		return PatientListMessage;
	}
	/**
	 * Fills two results: BookingInfo from the top-level fields and one Timeslot per element of
	 * "time_slots".
	 */
	public static boolean getTimeSlotList(String response) throws JSONException {
		try {
			isTimeSlotListStatus=false;
			TimeSlotListMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside OpReg");			TimeSlotListStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+TimeSlotListStatus);			timeSlotList=new ArrayList<Timeslot>();
			if (TimeSlotListStatus.equals("TRUE")) 
			{
				// As in getPatientList, the flag is set before getJSONArray, so a "TRUE" reply
				// without "time_slots" returns true with an empty slot list.
				isTimeSlotListStatus=true;				bookingInfo=new BookingInfo();
								bookingInfo.setHospital_id(json_data.optString("hospital_id"));
								bookingInfo.setHospital_name(json_data.optString("hospital_name"));
								bookingInfo.setDoctor_id(json_data.optString("doctor_id"));
								bookingInfo.setDoctor_name(json_data.optString("doctor_name"));
								bookingInfo.setOp_number(json_data.optString("op_number"));
								bookingInfo.setPatient_name(json_data.optString("patient_name"));
								bookingInfo.setDate(json_data.optString("date"));
								JSONArray TimeslotArray = json_data.getJSONArray("time_slots");
								for(int i=0;i<TimeslotArray.length();i++)
								{
									JSONObject TimeslotObj=TimeslotArray.getJSONObject(i);
									Timeslot Slot_data=new Timeslot();
									Slot_data.setStatus(TimeslotObj.optString("status"));
									Slot_data.setTimeslot_id(TimeslotObj.optString("timeslot_id"));
									Slot_data.setTime_slot(TimeslotObj.optString("time_slot"));
									timeSlotList.add(Slot_data);	
								}	
				}
								else
								{
									isTimeSlotListStatus=false;								TimeSlotListMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isTimeSlotListStatus;
	}public static ArrayList<Timeslot> getTimeSlotList() {
		// Emptied at the start of every time-slot parse that gets past the JSON parsing, whatever
		// the status.
		return timeSlotList;
	}public static BookingInfo getBookingDet() {
		// This getter returns the BookingInfo from getTimeSlotList; the booking built by
		// getBookingDet(String) is read with getBookingTokenInfo.
		return bookingInfo;
	}public static String getTimeSlotMessage() {
		return TimeSlotListMessage;
	}
	/**
	 * Parses a booking confirmation into a new Booking on success; on failure mBooking keeps its
	 * earlier value.
	 */
	public static boolean getBookingDet(String response) throws JSONException {
		try {
			isBookingStatus=false;
			BookingMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside OpReg");			BookingStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+BookingStatus);			if (BookingStatus.equals("TRUE")) 
			{
				isBookingStatus=true;				mBooking=new Booking();
				mBooking.setBooking_id(json_data.optString("booking_id"));
				mBooking.setHospital_id(json_data.optString("hospital_id"));
				mBooking.setHospital_name(json_data.optString("hospital_name"));
				mBooking.setDoctor_name(json_data.optString("doctor_name"));
				mBooking.setDoctor_id(json_data.optString("doctor_id"));
				mBooking.setOp_number(json_data.optString("op_number"));
				mBooking
						.setPatient_id(json_data.optString("patient_id"));
				mBooking.setPatient_name(json_data
						.optString("patient_name"));
				mBooking.setDate(json_data
						.optString("date"));
				mBooking.setToken_number(json_data
						.optString("token_number"));
				mBooking.setPayment_status(json_data
						.optString("payment_status"));
				mBooking.setTotal_amount(json_data
						.optString("total_amount"));
				}
								else
								{
									isBookingStatus=false;								BookingMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isBookingStatus;
	}public static Booking getBookingTokenInfo() {
		// Returns the Booking from the last successful getBookingDet(String), or null before any.
		return mBooking;
	}public static String getBookingMessage() {
		return BookingMessage;
	}
	/**
	 * mPaymentAmount is replaced only on success. PaymentConfirmMessage is written only on
	 * failure, so after a success getmPayAmountMessage returns an earlier failure's text, or null.
	 * This call also empties BookingMessage.
	 */
	public static boolean getPaymentAmount(String response) throws JSONException {
		try {
			isPaymentConfirmStatus=false;
			BookingMessage = "";
			JSONObject json_data = new JSONObject(response);
			PaymentConfirmStatus = json_data.optString("status");
			System.out.println("TipsStatus value=="+BookingStatus);	if (PaymentConfirmStatus.equals("TRUE")) 				{
				isPaymentConfirmStatus=true;				mPaymentAmount=new PaymentAmount();
				// The fees and the total are stored as the strings received; no sum is checked
				// against the parts.
				mPaymentAmount.setRegistration_fees(json_data.optString("registration_fees"));
				mPaymentAmount.setConsultation_fees(json_data.optString("consultation_fees"));
				mPaymentAmount.setTotal_amount(json_data.optString("total_amount"));
				mPaymentAmount.setPhone_number(json_data.optString("phone_number"));
				mPaymentAmount.setInternet_fees(json_data.optString("internet_fees"));
				mPaymentAmount.setEmail(json_data.optString("email"));
				}
		else				
				{
			isPaymentConfirmStatus=false;				PaymentConfirmMessage = json_data.optString("message");
			System.out.println("getting message"+message);								}
		}
		catch (Exception e) {
		}return isPaymentConfirmStatus;
	}public static PaymentAmount getmPayAmount() {
		return mPaymentAmount;
	}public static String getmPayAmountMessage() {
		return PaymentConfirmMessage;
	}
	/**
	 * The message is read on both branches; like getPaymentAmount, this call also empties
	 * BookingMessage.
	 */
	public static boolean getPaymentStatusUpdation(String response) throws JSONException {
		try {
			isPaymentStatusUpdationStatus=false;
			BookingMessage = "";
			JSONObject json_data = new JSONObject(response);
			PaymentStatusUpdation = json_data.optString("status");
			System.out.println("TipsStatus value=="+BookingStatus);			if (PaymentStatusUpdation.equals("TRUE")) 
			{
				isPaymentStatusUpdationStatus=true;		
				PaymentStatusUpdationMessage = json_data.optString("message");
				}
								else
								{
									isPaymentStatusUpdationStatus=false;								PaymentStatusUpdationMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isPaymentStatusUpdationStatus;
	}public static PaymentAmount getPaymentStat() {
		// Returns the PaymentAmount from the last successful getPaymentAmount call;
		// getPaymentStatusUpdation does not change it.
		return mPaymentAmount;
	}public static String getPaymentStatMessage() {
		return PaymentStatusUpdationMessage;
	}
	/**
	 * Parses a payment result whose success value is "success", not "TRUE", and no status field is
	 * kept. The whole result object is replaced only on success.
	 */
	public static boolean getPayment(String response) throws JSONException {
		try {
			isPaymentStatus=false;
			BookingMessage = "";
			JSONObject json_data = new JSONObject(response);			
			// Case-sensitive, so "SUCCESS" or "failure" both take the failure branch.
			if (json_data.optString("status").equals("success")) 
			{
				isPaymentStatus=true;				mPaymentResult=new PaymentResult();
				mPaymentResult.setId(json_data.optString("id"));
				mPaymentResult.setMode(json_data.optString("mode"));
				mPaymentResult.setStatus(json_data.optString("status"));
				mPaymentResult.setKey(json_data.optString("key"));
				mPaymentResult.setTxnid(json_data.optString("txnid"));
				mPaymentResult.setTransaction_fee(json_data.optString("transaction_fee"));
				mPaymentResult.setAmount(json_data.optString("amount"));
				mPaymentResult.setCardCategory(json_data.optString("cardCategory"));
				mPaymentResult.setAdditional_charges(json_data.optString("additional_charges"));
				mPaymentResult.setAddedon(json_data.optString("addedon"));
				mPaymentResult.setEmail(json_data.optString("email"));
				mPaymentResult.setPhone(json_data.optString("phone"));
				mPaymentResult.setPG_TYPE(json_data.optString("PG_TYPE"));
				mPaymentResult.setBank_ref_no(json_data.optString("bank_ref_no"));
				mPaymentResult.setAdditional_charges(json_data.optString("additional_charges"));
				mPaymentResult.setError_code(json_data.optString("error_code"));
				mPaymentResult.setError_Message(json_data.optString("Error_Message"));
				}
								else
								{
									// PaymentMessage is written only on failure and never cleared,
									// so after a success getPaymentMessage returns an earlier
									// failure's text, or null.
									isPaymentStatus=false;								PaymentMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isPaymentStatus;
	}public static PaymentResult getPaymentInfo() {
		return mPaymentResult;
	}public static String getPaymentMessage() {
		return PaymentMessage;
	}
	/**
	 * Empties PatientListMessage at the start, not HistoryListStatusMessage, so a later
	 * getPatientListMessage also returns an empty string.
	 */
	public static boolean getHistoryList(String response) throws JSONException {
		try {
			isHistoryListStatus=false;
			PatientListMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside HistoryList");			HistoryListStatus = json_data.optString("status");
			System.out.println("HistoryList value=="+PatientListStatus);			if (HistoryListStatus.equals("TRUE")) 
			{
				// The flag is set before "bookings" is read, so a "TRUE" reply without that array
				// returns true with an empty history list.
				isHistoryListStatus=true;				BookingHistoryList=new ArrayList<BookingHistory>();
								JSONArray bookingArray = json_data.getJSONArray("bookings");
								for(int i=0;i<bookingArray.length();i++)
								{
									JSONObject BookingObj=bookingArray.getJSONObject(i);
									BookingHistory Booking_data=new BookingHistory();
									Booking_data.setOp_number(BookingObj
											.optString("op_number"));
									// Prefers "hospital_booking_id" when that key exists or
									// "booking_id" is missing or empty; otherwise it uses
									// "booking_id", and an object with neither key stores an empty
									// string.
									if(BookingObj.has("hospital_booking_id") || BookingObj.optString("booking_id").equals(""))
									Booking_data.setBooking_id(BookingObj.optString("hospital_booking_id"));
									else
									Booking_data.setBooking_id(BookingObj.optString("booking_id"));
									Booking_data.setBooked_user(BookingObj.optString("booked_user"));
									Booking_data.setHospital_id(BookingObj.optString("hospital_id"));
									Booking_data.setHospital_name(BookingObj.optString("hospital_name"));
									Booking_data.setDoctor_id(BookingObj.optString("doctor_id"));
									Booking_data.setDoctor_name(BookingObj.optString("doctor_name"));
									Booking_data.setPatient_id(BookingObj.optString("patient_id"));
									Booking_data.setPatient_name(BookingObj.optString("patient_name"));
									Booking_data.setBooked_date(BookingObj.optString("booked_date"));
									Booking_data.setTime_slot(BookingObj.optString("time_slot"));
									Booking_data.setPayment_status(BookingObj.optString("payment_status"));
									Booking_data.setVisit_status(BookingObj.optString("visit_status"));
									Booking_data.setBooking_status(BookingObj.optString("booking_status"));
									Booking_data.setTotal_amount(BookingObj.optString("total_amount"));
									Booking_data.setPayment_id(BookingObj.optString("payment_id"));
									Booking_data.setPayment_done_through(BookingObj.optString("payment_done_through"));
									Booking_data.setPayu_payment_id(BookingObj.optString("payu_payment_id"));
									Booking_data.setPayu_payment_id(BookingObj.optString("payu_payment_id"));
									if (BookingObj.has("ip_address")) {
										Booking_data.setIp_address(BookingObj.optString("ip_address"));
									}else{Booking_data.setIp_address("");}
									BookingHistoryList.add(Booking_data);	
								}	
				}
								else
								{
									// Written only on failure, so after a success
									// getHistoryListStatusMessage returns the last failure text,
									// or null.
									isHistoryListStatus=false;								HistoryListStatusMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return isHistoryListStatus;
	}public static ArrayList<BookingHistory> getBookingHistoryList() {
		return BookingHistoryList;
	}
	public static String getHistoryListStatusMessage() {
		return HistoryListStatusMessage;
	}
	/**
	 * Builds a new AppTheme only on a "TRUE" reply. Like getHistoryList, it empties
	 * PatientListMessage.
	 */
	public static boolean setAppSettings(String response) {
		try {
			IsSettingThemeStatus=false;
			PatientListMessage = "";
			JSONObject json_data = new JSONObject(response);
			System.out.println("Reached inside Settings");			settingStatus = json_data.optString("status");
			System.out.println("setting value=="+PatientListStatus);			if (settingStatus.equals("TRUE")) 
			{
				IsSettingThemeStatus=true;				AppThemeSetting=new AppTheme();
								AppThemeSetting.setName(json_data.optString("name"));
								// Colours are upper-cased, so "#ff5722" is stored as "#FF5722"; a
								// missing colour stays an empty string.
								AppThemeSetting.setColor_primary(json_data.optString("color_primary").toUpperCase());
								AppThemeSetting.setColor_primary_dark(json_data.optString("color_primary_dark").toUpperCase());
								AppThemeSetting.setColor_accent(json_data.optString("color_accent").toUpperCase());
								AppThemeSetting.setAndroid_logo_medium(json_data.optString("android_logo_medium"));
								AppThemeSetting.setAndroid_logo_high(json_data.optString("android_logo_high"));
								AppThemeSetting.setAndroid_logo_large(json_data.optString("android_logo_large"));
								AppThemeSetting.setAndroid_logo_extralarge(json_data.optString("android_logo_extralarge"));
								AppThemeSetting.setAndroid_background_medium(json_data.optString("android_background_medium"));
								AppThemeSetting.setAndroid_background_high(json_data.optString("android_background_high"));
								AppThemeSetting.setAndroid_background_large(json_data.optString("android_background_large"));
								AppThemeSetting.setAndroid_background_extralarge(json_data.optString("android_background_extralarge"));
								}
								else
								{
									IsSettingThemeStatus=false;								SettingThemeMessage = json_data.optString("message");
									System.out.println("getting message"+message);
								}
		}
		catch (Exception e) {
		}return IsSettingThemeStatus;
	}
	/**
	 * Null until the first successful setAppSettings; a failed call keeps the previous theme.
	 */
	public static AppTheme getTheme() {
		return AppThemeSetting;
	}
	public static String getThemeMessage() {
		return SettingThemeMessage;
	}
	
}
