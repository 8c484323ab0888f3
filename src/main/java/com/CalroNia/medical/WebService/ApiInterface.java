/*
 * Declares the four form-encoded POST endpoints that ApiServices calls, each path relative to
 * configureURL.BaseUrl. Retrofit generates the implementation, and Gson parses each reply into the
 * declared response type.
 */
package com.CalroNia.medical.WebService;

import com.CalroNia.medical.model.Contact.Contact;
import com.CalroNia.medical.model.DoctorStatus.DoctorStatusResponse;
import com.CalroNia.medical.model.Doctoslist.DoctorslistResponse;
import com.CalroNia.medical.model.SocialMedia.Socialmedia;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("users/planner_details")
    Call<DoctorStatusResponse> getDoctorsstatus(@Field("user_id") String phone, @Field("doctor") String doctor, @Field("group_id") String group_id);

    @FormUrlEncoded
    @POST("applications/get_socialmedia")
    Call<Socialmedia> getSocialMedia(@Field("group_id") String group_id);

    @FormUrlEncoded
    @POST("applications/get_map")
    Call<Contact> getContact(@Field("group_id") String group_id);

    /**
     * Here phone goes out as user_id and code as user_code; every endpoint also sends group_id.
     */
    @FormUrlEncoded
    @POST("users/hospital_doctor_info")
    Call<DoctorslistResponse> getDoctorslist(@Field("user_id") String phone, @Field("user_code") String code, @Field("group_id") String group_id);
}
