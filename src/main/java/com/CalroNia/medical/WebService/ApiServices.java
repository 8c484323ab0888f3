/*
 * Wraps the Retrofit endpoints behind one shared instance and turns each HTTP result into a
 * listener callback. Every public method follows the same steps: log the parameters, show a
 * "please wait" dialog, enqueue the call, then cancel the dialog and notify the listener.
 * Callbacks arrive on the main thread because of the executor set in ApiClient. The dialog is
 * shared, so a new request's dialog can be cancelled when an earlier request finishes.
 */
package com.CalroNia.medical.WebService;

import android.content.Context;
import android.util.Log;

import com.CalroNia.medical.Interfaces.Interfaces;
import com.CalroNia.medical.R;
import com.CalroNia.medical.model.Contact.Contact;
import com.CalroNia.medical.model.DoctorStatus.DoctorStatusResponse;
import com.CalroNia.medical.model.Doctoslist.DoctorslistResponse;
import com.CalroNia.medical.model.SocialMedia.Socialmedia;
import com.CalroNia.medical.myapplication.utils.ProgressDialogUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiServices {
    /**
     * Eager singleton, created when the class loads, so the Retrofit proxy is built once and
     * reused by every request.
     */
    private static final ApiServices ourInstance = new ApiServices();
    private ApiInterface apiInterface;
    private ApiInterface apiInterface1;


    public static ApiServices getInstance() {
        return ourInstance;
    }

    private ApiServices() {
        // The Retrofit client and its generated proxy are set up here, before any request can be
        // made.
        apiInterface = ApiClient.getRetrofitClient().create(ApiInterface.class);
    }

    /**
     * Asynchronous: the method returns at once, and the result arrives later through
     * onDoctorsListListener on the main thread.
     */
    public void getDoctorslist(Context context, String user_id, String user_code, String group_id, final Interfaces.OnDoctorsListListener onDoctorsListListener) {
        Log.i("params get Doctors list", user_id + " " + user_code + " " + group_id);
        // Shown before enqueueing; every path in both callbacks cancels it, so it does not stay
        // open after the request ends.
        ProgressDialogUtil.getInstance().showDialog(context, context.getResources().getString(R.string.please_wait));
        apiInterface.getDoctorslist(user_id, user_code, group_id).enqueue(new Callback<DoctorslistResponse>() {
            @Override
            public void onResponse(Call<DoctorslistResponse> call, Response<DoctorslistResponse> response) {
                // The dialog is cancelled first, so it closes even if the listener throws.
                ProgressDialogUtil.getInstance().cancelDialog();
                Log.e("ApiServices", "onResponse: success");
                // A null body, as with a non-2xx response, goes to the failure method as a server
                // error.
                if (response.body() != null) {
                    Log.i("RESPONSE Doctorslist", new Gson().toJson(response.body()));
                    // The server's status string decides the outcome, compared ignoring case. For
                    // example, "True" or "true" leads to success, while "false" sends the server's
                    // own message to the failed method.
                    if (response.body().getStatus().equalsIgnoreCase("True")) {
                        onDoctorsListListener.OnDoctorslistsuccess(response.body());
                    } else {
                        onDoctorsListListener.OnDoctorslistfailed(response.body().getMessage());
                    }

                } else {
                    onDoctorsListListener.OnDoctorslistfailed("server error");
                }
            }

            @Override
            public void onFailure(Call<DoctorslistResponse> call, Throwable t) {
                ProgressDialogUtil.getInstance().cancelDialog();
                // Network errors and parse errors both end up here, so the listener only ever sees
                // "server error" and never the Throwable.
                onDoctorsListListener.OnDoctorslistfailed("server error");
                Log.e("ApiServices", "onResponse: failed");
            }
        });

    }

    /**
     * Same flow as getDoctorslist: doctor is sent as the doctor form field, and the listener
     * receives the full DoctorStatusResponse on success.
     */
    public void getDoctorStatus(Context context, String user_id, String doctor, String group_id, final Interfaces.OnDoctorsStatusListener onDoctorsStatusListener) {
        Log.i("Dr.status Parmss==>", user_id + " " + doctor + " " + group_id);
        ProgressDialogUtil.getInstance().showDialog(context, context.getResources().getString(R.string.please_wait));
        apiInterface.getDoctorsstatus(user_id, doctor, group_id).enqueue(new Callback<DoctorStatusResponse>() {
            @Override
            public void onResponse(Call<DoctorStatusResponse> call, Response<DoctorStatusResponse> response) {
                ProgressDialogUtil.getInstance().cancelDialog();
                Log.e("ApiServices", "onResponse: success");
                // A reply with no parsed body, such as a non-2xx HTTP code, is reported as "server
                // error".
                if (response.body() != null) {
                    Log.i("RESPONSE Dr.status", new Gson().toJson(response.body()));
                    // Any case of "true" counts as success; every other status value is passed to
                    // the failed method along with the body's message.
                    if (response.body().getStatus().equalsIgnoreCase("TRUE")) {
                        onDoctorsStatusListener.OnDoctorsStatussuccess(response.body());
                    } else {
                        onDoctorsStatusListener.OnDoctorsStatusfailed(response.body().getMessage());
                    }
                } else {
                    onDoctorsStatusListener.OnDoctorsStatusfailed("server error");
                }
            }

            @Override
            public void onFailure(Call<DoctorStatusResponse> call, Throwable t) {
                ProgressDialogUtil.getInstance().cancelDialog();
                onDoctorsStatusListener.OnDoctorsStatusfailed("server error");
                Log.e("ApiServices", "onResponse: failed");
            }
        });
    }

    /**
     * Fetches the social media links for one group_id; only that field is sent.
     */
    public void getSocialmediaLink(Context context, String group_id, final Interfaces.OnSocialLink onSocialLink) {
        Log.i("Dr.status Parmss==>", group_id);
        ProgressDialogUtil.getInstance().showDialog(context, context.getResources().getString(R.string.please_wait));
        apiInterface.getSocialMedia(group_id).enqueue(new Callback<Socialmedia>() {
            @Override
            public void onResponse(Call<Socialmedia> call, Response<Socialmedia> response) {
                ProgressDialogUtil.getInstance().cancelDialog();
                Log.e("ApiServices", "onResponse: success");
                // A null body is reported as "server error"; otherwise the status string picks
                // success or failure.
                if (response.body() != null) {
                    Log.i("RESPONSE Dr.status", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("TRUE")) {
                        onSocialLink.OnSocialLinkSuccess(response.body());
                    } else {
                        onSocialLink.OnSocialLinkFailed(response.body().getMessage());
                    }
                } else {
                    onSocialLink.OnSocialLinkFailed("server error");
                }
            }

            @Override
            public void onFailure(Call<Socialmedia> call, Throwable t) {
                ProgressDialogUtil.getInstance().cancelDialog();
                onSocialLink.OnSocialLinkFailed("server error");
                Log.e("ApiServices", "onResponse: failed");
            }
        });
    }

    /**
     * Fetches contact or map data for one group_id and reports it through OnContact, using the
     * same success and failure rules as the other requests.
     */
    public void getContact(Context context, String group_id, final Interfaces.OnContact onContact) {
        Log.i("Dr.status Parmss==>", group_id);
        ProgressDialogUtil.getInstance().showDialog(context, context.getResources().getString(R.string.please_wait));
        apiInterface.getContact(group_id).enqueue(new Callback<Contact>() {
            @Override
            public void onResponse(Call<Contact> call, Response<Contact> response) {
                ProgressDialogUtil.getInstance().cancelDialog();
                Log.e("ApiServices", "onResponse: success");
                if (response.body() != null) {
                    Log.i("RESPONSE Dr.status", new Gson().toJson(response.body()));
                    if (response.body().getStatus().equalsIgnoreCase("TRUE")) {
                        onContact.ONContactSuccess(response.body());
                    } else {
                        onContact.OnContactFail(response.body().getMessage());
                    }
                } else {
                    onContact.OnContactFail("server error");
                }
            }

            @Override
            public void onFailure(Call<Contact> call, Throwable t) {
                ProgressDialogUtil.getInstance().cancelDialog();
                // Transport failures reach the listener only as "server error".
                onContact.OnContactFail("server error");
                Log.e("ApiServices", "onResponse: failed");
            }
        });
    }
}
