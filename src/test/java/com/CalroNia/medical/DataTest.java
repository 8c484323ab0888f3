/*
 * Checks Parser's static parse methods against JSON strings shaped like server replies, and checks
 * CommentsDataSource's favourite and booking tables, with no screen involved. Each Parser call
 * returns whether the reply was a success and keeps its results in static state, which Parser's
 * getters read back. Every assertion therefore reads what the parse call before it stored. The
 * table test opens the data source on the Robolectric application before any insert, delete or
 * query.
 */
package com.CalroNia.medical;

import com.CalroNia.medical.doctokuser.activities.CommentsDataSource;
import com.CalroNia.medical.myapplication.parsing.Parser;
import com.CalroNia.medical.myapplication.utils.CurrentSearch;
import com.CalroNia.medical.myapplication.utils.Hospital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Parser's rules on the server's JSON, and the local tables, as the jobs use them. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    @Test
    public void hospitalTreeNormalisesNamesAndPrefersTheHospitalDoctorId() {
        // The doctors array has one entry with both ids and one with only doctor_id. The asserts
        // below show that the parser takes the hospital doctor id when it is present and falls
        // back to doctor_id otherwise. They also show that upper-case city, hospital and doctor
        // names come back with only the first letter capitalised.
        assertTrue(Parser.setHospitalDoctorsInfo("{\"status\":\"TRUE\",\"city\":[{\"city_id\":\"1\",\"city_name\":\"NEW DELHI\","
                + "\"hospitals\":[{\"hospital_id\":\"10\",\"hospital_name\":\"CITY CARE\",\"hospital_contact_number\":\"0484\","
                + "\"doctors\":[{\"hospital_doctor_id\":\"H7\",\"doctor_id\":\"12\",\"doctor_name\":\"ANIL\"},"
                + "{\"doctor_id\":\"13\",\"doctor_name\":\"meera\"}]}]}]}"));
        assertEquals("New delhi", Parser.getCityData().get(0).getCity_name());
        Hospital hospital = Parser.getCityData().get(0).getHospital().get(0);
        assertEquals("City care", hospital.getHospital_name());
        // The hospital object in this reply has no address field, and the getter gives an empty
        // string rather than null.
        assertEquals("", hospital.getHospital_ip_address());
        assertEquals("H7", hospital.getDoctors().get(0).getDoctor_id());
        assertEquals("13", hospital.getDoctors().get(1).getDoctor_id());
        assertEquals("Meera", hospital.getDoctors().get(1).getDoctor_name());
    }

    @Test
    public void failuresKeepEachCallsOwnMessage() {
        // Both failures run before either message is read, so the two getters must keep separate
        // messages; a single shared message would make the first assert below read the second
        // reply's text.
        assertFalse(Parser.setHospitalDoctorsInfo("{\"status\":\"FALSE\",\"message\":\"Session has been expired\"}"));
        assertFalse(Parser.setDepartmentHospitalDoctorsInfo("{\"status\":\"FALSE\",\"message\":\"No departments\"}"));
        assertEquals("Session has been expired", Parser.getHospitalDoctStatus());
        assertEquals("No departments", Parser.getDepartmentHospitalDoctStatus());
        assertFalse(Parser.VerifyOTP("{\"status\":\"FALSE\",\"message\":\"Invalid OTP\"}"));
        // A success reply with the registration flag set stores the user id and user code, which
        // the two getters below read back.
        assertTrue(Parser.VerifyOTP("{\"status\":\"TRUE\",\"message\":\"User already registered\",\"registration_flag\":\"1\","
                + "\"user_id\":\"5\",\"user_code\":\"c1\"}"));
        assertEquals("5", Parser.getOldUserId());
        assertEquals("c1", Parser.getUserCode());
    }

    @Test
    public void aReplyThatIsNotJsonFailsEvenAfterASuccess() throws Exception {
        // Each call gets a valid success reply first and then a non-JSON body. The false after the
        // true shows that a parse failure is not hidden by the state left from the previous
        // success. getPayment takes a lowercase success status where the other calls take TRUE.
        assertTrue(Parser.ReqdOTP("{\"status\":\"TRUE\",\"otp\":\"1234\"}"));
        assertFalse(Parser.ReqdOTP("<html>"));
        assertTrue(Parser.VerifyOTP("{\"status\":\"TRUE\"}"));
        assertFalse(Parser.VerifyOTP("<html>"));
        assertTrue(Parser.registration("{\"status\":\"TRUE\",\"user_id\":\"5\"}"));
        assertFalse(Parser.registration("<html>"));
        assertTrue(Parser.getBookingDet("{\"status\":\"TRUE\",\"booking_id\":\"8\"}"));
        assertFalse(Parser.getBookingDet("<html>"));
        assertTrue(Parser.getPaymentStatusUpdation("{\"status\":\"TRUE\"}"));
        assertFalse(Parser.getPaymentStatusUpdation("<html>"));
        assertTrue(Parser.getPayment("{\"status\":\"success\"}"));
        assertFalse(Parser.getPayment("<html>"));
    }

    @Test
    public void tokenStatusSkipsEntriesWithoutATokenAndDefaultsTheAddress() {
        // The first result entry has an empty token number and is dropped, so the list holds one
        // entry. That entry has no address field, reads it as empty, and keeps both of its
        // previous tokens.
        assertTrue(Parser.StatStatus("{\"status\":\"TRUE\",\"result\":[{\"token_number\":\"\"},"
                + "{\"token_number\":\"4\",\"doctor_name\":\"Anil\",\"rating\":\"3.5\",\"previous_tokens\":[{\"prev_token\":\"2\"},{\"prev_token\":\"1\"}]}]}"));
        assertEquals(1, Parser.getStatusTokenDetails().size());
        assertEquals("4", Parser.getStatusTokenDetails().get(0).getPlanned_token());
        assertEquals("", Parser.getStatusTokenDetails().get(0).getIp_address());
        assertEquals(2, Parser.getStatusTokenDetails().get(0).getPrevTokenDet().size());
        // A failed status reply stores the server's message and clears the token list left by the
        // success above, so the size reads zero rather than one.
        assertFalse(Parser.StatStatus("{\"status\":\"FALSE\",\"message\":\"No bookings\"}"));
        assertEquals("No bookings", Parser.getStatusMessage());
        assertEquals(0, Parser.getStatusTokenDetails().size());
    }

    @Test
    public void favouritesAndTodaysBookingsAreKeptAndRemovedByTheirKeys() {
        // Robolectric's application context backs the database, and open must run before the
        // create, delete and query calls below.
        CommentsDataSource rows = new CommentsDataSource(RuntimeEnvironment.getApplication());
        rows.open();
        rows.createFavouriteComment("10", "101");
        rows.createFavouriteComment("11", "104");
        // Deleting by the hospital and doctor id pair removes only the matching favourite, so the
        // other row is the one left.
        rows.FavDeleteComment("10", "101");
        assertEquals(1, rows.getAllFavourite().size());
        assertEquals("104", rows.getAllFavourite().get(0).getDoctor_id());

        rows.createCommentTodaysSearch("10", "101", "2026-01-01", "5");
        rows.createCommentTodaysSearch("11", "104", "2026-01-02", "6");
        // This delete goes by date, so only the first day's row goes. The second row is then found
        // both by getAllTodaysSearch and by getCurrentSearch for its own date.
        rows.PrevSearchDeleteComment("2026-01-01");
        ArrayList<CurrentSearch> left = rows.getAllTodaysSearch();
        assertEquals(1, left.size());
        assertEquals("6", left.get(0).getOpNumber());
        assertEquals(1, rows.getCurrentSearch("2026-01-02").size());
        // The argument order here is date, doctor id, hospital id and OP number, unlike the create
        // call, which takes hospital before doctor. Given the values the second row was made with,
        // this empties the table.
        rows.PrevSearchDeleteBooking("2026-01-02", "104", "11", "6");
        assertTrue(rows.getAllTodaysSearch().isEmpty());
    }
}
