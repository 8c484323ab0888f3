/*
 * Defines the callback contracts that ApiServices uses to hand each request's result back to the
 * caller. Each listener pairs a success method, which receives the parsed response body, with a
 * failure method, which receives a message; ApiServices calls exactly one of the two per request.
 */
package com.CalroNia.medical.Interfaces;

import com.CalroNia.medical.model.Contact.Contact;
import com.CalroNia.medical.model.DoctorStatus.DoctorStatusResponse;
import com.CalroNia.medical.model.Doctoslist.DoctorslistResponse;
import com.CalroNia.medical.model.SocialMedia.Socialmedia;

public class Interfaces {

    public interface OnContact {
        void ONContactSuccess(Contact contact);

        /**
         * msg is either the message text from the server's reply or the fixed string "server
         * error".
         */
        void OnContactFail(String msg);
    }

    public interface OnSocialLink {
        void OnSocialLinkSuccess(Socialmedia SocialMediaResponse);

        void OnSocialLinkFailed(String msg);
    }

    public interface OnDoctorsStatusListener {
        void OnDoctorsStatussuccess(DoctorStatusResponse response);

        void OnDoctorsStatusfailed(String msg);
    }

    public interface OnDoctorsListListener {
        void OnDoctorslistsuccess(DoctorslistResponse response);

        void OnDoctorslistfailed(String msg);
    }
}
