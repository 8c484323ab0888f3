/*
 * Gson target for a city: its id as a boxed Long, which stays null rather than 0 when "city_id" is
 * missing, its name, and its hospitals as Hospital objects.
 */
package com.CalroNia.medical.model.Doctoslist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

@SerializedName("city_id")
private Long mCityId;
@SerializedName("city_name")
private String mCityName;
@SerializedName("hospitals")
private List<Hospital> mHospitals;

public Long getCityId() {
return mCityId;
}

public void setCityId(Long cityId) {
mCityId = cityId;
}

public String getCityName() {
return mCityName;
}

public void setCityName(String cityName) {
mCityName = cityName;
}

public List<Hospital> getHospitals() {
return mHospitals;
}

public void setHospitals(List<Hospital> hospitals) {
mHospitals = hospitals;
}

}
