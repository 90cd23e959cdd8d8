/*
 * Declares the app's calls to the school-bus server as Retrofit suspend functions, each posting
 * form fields to one relative path under the base URL set when the service is built. The calls
 * made after sign-in carry an auth_token field; login, resetPassword, getCampusList,
 * checkRegistration and registerUser do not. Every function returns the raw Retrofit Response, so
 * callers must check the HTTP status and a possibly null body themselves, while a network failure
 * still throws from the suspend call.
 */
package com.evbenex.nft.data.api

import com.evbenex.nft.data.models.response.AddSubscriptionOptionsResponse
import com.evbenex.nft.data.models.response.BaseResponse
import com.evbenex.nft.data.models.response.BusChangeSettingsResponse
import com.evbenex.nft.data.models.response.CampusListResponse
import com.evbenex.nft.data.models.response.CheckRegistrationResponse
import com.evbenex.nft.data.models.response.LoginResponse
import com.evbenex.nft.data.models.response.MessagesResponse
import com.evbenex.nft.data.models.response.ParentIdResponse
import com.evbenex.nft.data.models.response.ProxLocationsResponse
import com.evbenex.nft.data.models.response.StudentDetailResponse
import com.evbenex.nft.data.models.response.StudentListResponse
import com.evbenex.nft.data.models.response.SubscriptionListResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * School-bus server calls. Every call is a form POST; a null field is left out of the form.
 */
interface NftApi {

    /**
     * Returns the same LoginResponse type as registerUser, so both the sign-in and the
     * registration paths end with the same kind of result.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("lang_code") langCode: Int
    ): Response<LoginResponse>

    /**
     * The token is nullable here, unlike most calls, so logout can still be sent when no token is
     * stored; the request then carries no auth_token.
     */
    @FormUrlEncoded
    @POST("logout")
    suspend fun logout(@Field("auth_token") authToken: String?): Response<BaseResponse>

    @FormUrlEncoded
    @POST("parent_id")
    suspend fun getParentId(@Field("auth_token") authToken: String?): Response<ParentIdResponse>

    /**
     * Needs the parent id as an Int besides the token; the token may be null, as in logout.
     */
    @FormUrlEncoded
    @POST("delete_account")
    suspend fun deleteAccount(
        @Field("auth_token") authToken: String?,
        @Field("parent_id") parentId: Int
    ): Response<BaseResponse>

    /**
     * Both values are non-null, so the caller must already hold a token before it sends the
     * messaging token.
     */
    @FormUrlEncoded
    @POST("firebase_token")
    suspend fun sendFirebaseToken(
        @Field("auth_token") authToken: String,
        @Field("firebase_token") firebaseToken: String
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("reset_password")
    suspend fun resetPassword(@Field("email") email: String): Response<BaseResponse>

    /**
     * The search text is posted as given; an empty query is still sent as an empty field.
     */
    @FormUrlEncoded
    @POST("campus_list")
    suspend fun getCampusList(@Field("query") query: String): Response<CampusListResponse>

    /**
     * Here student_id is the typed string, while registerUser later sends student_id as an Int, so
     * a caller must convert between the two.
     */
    @FormUrlEncoded
    @POST("check_registration")
    suspend fun checkRegistration(
        @Field("campus_id") campusId: Int,
        @Field("student_id") studentId: String,
        @Field("dob") studentDOB: String,
        @Field("reg_code") regCode: String,
        @Field("lang_code") langCode: Int
    ): Response<CheckRegistrationResponse>

    /**
     * Takes the campus, student and co ids as Ints; the caller has to supply ids already known to
     * the server, for example from a checkRegistration reply.
     */
    @FormUrlEncoded
    @POST("register")
    suspend fun registerUser(
        @Field("campus_id") coCampusId: Int,
        @Field("student_id") studentId: Int,
        @Field("co_id") coId: Int,
        @Field("f_name") fName: String,
        @Field("l_name") lName: String,
        @Field("email") email: String,
        @Field("cell") cell: String,
        @Field("password") password: String,
        @Field("lang_code") langCode: Int
    ): Response<LoginResponse>

    /**
     * Returns the options for a bus-change request for one student, keyed by both the student id
     * and the co id.
     */
    @FormUrlEncoded
    @POST("bus_change_settings")
    suspend fun busChangeSettings(
        @Field("auth_token") authToken: String,
        @Field("student_id") studentId: Int,
        @Field("co_id") coId: Int
    ): Response<BusChangeSettingsResponse>

    /**
     * An array field is sent as one student_ids pair for each element, so two students give two
     * student_ids entries. The nullable second date, bus id and lat_lon are dropped from the form
     * when null; notify_student is sent as an Int.
     */
    @FormUrlEncoded
    @POST("change_bus")
    suspend fun changeBus(
        @Field("auth_token") authToken: String?,
        @Field("student_ids") studentIds: Array<String>,
        @Field("date_of_ride") dateOfRide: String,
        @Field("date_of_ride2") dateOfRide2: String?,
        @Field("bus_id") busId: String?,
        @Field("notify_student") notifyStudent: Int,
        @Field("address") address: String,
        @Field("city") city: String,
        @Field("state") state: String,
        @Field("zip") zip: String,
        @Field("note") note: String,
        @Field("lat_lon") latLon: String?
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("students")
    suspend fun getStudentsList(@Field("auth_token") authToken: String): Response<StudentListResponse>

    /**
     * Posts the same fields as checkRegistration plus the token, so a signed-in parent adds a
     * further student with the same inputs as at registration.
     */
    @FormUrlEncoded
    @POST("add_student")
    suspend fun addStudent(
        @Field("auth_token") authToken: String,
        @Field("campus_id") campusId: Int,
        @Field("student_id") studentId: String,
        @Field("dob") studentDOB: String,
        @Field("reg_code") regCode: String,
        @Field("lang_code") langCode: Int
    ): Response<BaseResponse>

    /**
     * Keyed by both the student id and the co id, like busChangeSettings.
     */
    @FormUrlEncoded
    @POST("student_detail")
    suspend fun getStudentDetail(
        @Field("auth_token") authToken: String,
        @Field("student_id") studentId: Int,
        @Field("co_id") coId: Int
    ): Response<StudentDetailResponse>

    @FormUrlEncoded
    @POST("delete_student")
    suspend fun deleteStudent(
        @Field("auth_token") authToken: String,
        @Field("student_id") studentId: Int
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("subscriptions")
    suspend fun getSubscriptions(@Field("auth_token") authToken: String): Response<SubscriptionListResponse>

    @FormUrlEncoded
    @POST("subscription_options")
    suspend fun getAddSubscriptionOptions(@Field("auth_token") authToken: String): Response<AddSubscriptionOptionsResponse>

    /**
     * proxdist and prox_id are nullable, so a subscription type that needs neither is sent without
     * those fields.
     */
    @FormUrlEncoded
    @POST("add_subscription")
    suspend fun addSubscription(
        @Field("auth_token") authToken: String,
        @Field("student_id") studentId: Int,
        @Field("sub_type") subType: Int,
        @Field("proxdist") proxdist: Float?,
        @Field("prox_id") proxId: String?
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("delete_subscription")
    suspend fun deleteSubscription(
        @Field("auth_token") authToken: String,
        @Field("sub_id") subscriptionId: Int
    ): Response<BaseResponse>

    /**
     * Only the distance can be changed here, and it is required, unlike in addSubscription.
     */
    @FormUrlEncoded
    @POST("edit_subscription")
    suspend fun editSubscription(
        @Field("auth_token") authToken: String,
        @Field("sub_id") subscriptionId: Int,
        @Field("proxdist") proxdist: Float
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("prox_locations")
    suspend fun getProxLocations(
        @Field("auth_token") authToken: String,
        @Field("student_id") studentId: Int
    ): Response<ProxLocationsResponse>

    @FormUrlEncoded
    @POST("messages")
    suspend fun getMessagesList(@Field("auth_token") authToken: String): Response<MessagesResponse>
}
