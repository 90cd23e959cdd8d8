/*
 * Checks the rules under the main screens without driving the UI. Tests that need the server sign
 * the parent in through the app's UserManager and build a SubscriptionsRepositoryImpl over a fresh
 * API service. Suspend calls run inside runBlocking. Results are unwrapped with data() and
 * message(), which cast to Success or Error, so a result of the other kind fails the test with a
 * cast error.
 */
package com.evbenex.nft.main

import com.evbenex.nft.AppTestBase
import com.evbenex.nft.NftApp
import com.evbenex.nft.data.models.response.AddSubscriptionOptionsResponse
import com.evbenex.nft.data.models.response.BaseResponse
import com.evbenex.nft.data.models.response.CampusResponse
import com.evbenex.nft.data.models.response.MessageResponse
import com.evbenex.nft.data.models.response.ProxLocationsResponse
import com.evbenex.nft.data.models.response.StudentResponse
import com.evbenex.nft.data.models.response.SubscriptionResponse
import com.evbenex.nft.data.repository.BaseRepository
import com.evbenex.nft.data.repository.Result
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepository
import com.evbenex.nft.data.repository.subscriptions.SubscriptionsRepositoryImpl
import com.evbenex.nft.di.NetworkModule
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO.Type
import com.evbenex.nft.domain.dto.AddSubscriptionOptionsDTO.Type.Distance
import com.evbenex.nft.domain.mappers.toEntity
import com.evbenex.nft.domain.models.Campus
import com.evbenex.nft.domain.models.ProxLocation
import com.evbenex.nft.domain.models.Student
import com.evbenex.nft.domain.models.change_bus_request.Subscription
import com.evbenex.nft.domain.models.info_message.Message
import com.evbenex.nft.domain.usecase.GetAvailableAddresses
import com.evbenex.nft.domain.usecase.ValidateDeleteAccountConfirmationUseCase
import com.evbenex.nft.presentation.main.subscriptions.add_subscription.AddSubscriptionViewModel
import com.evbenex.nft.user.UserManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.net.UnknownHostException

class MainRulesTest : AppTestBase() {

    private val userManager: UserManager
        get() = (RuntimeEnvironment.getApplication() as NftApp).appComponent.userManager()

    /** The real repository, for parent A signed in through the real UserManager. */
    private fun repository(): SubscriptionsRepositoryImpl {
        // The login must succeed, since the repository works from this UserManager's session.
        runBlocking { assertTrue(userManager.loginUser("anna@example.com", "anna1234") is Result.Success) }
        return SubscriptionsRepositoryImpl(userManager, NetworkModule().provideApiService(OkHttpClient(), Gson()))
    }

    private fun <T> Result<T>.data() = (this as Result.Success).data

    private fun Result<*>.message() = (this as Result.Error).exception.message

    @Test
    fun availableAddressesDropOnlyThisStudentsProximityLocations() = runBlocking {
        val real = repository()
        // Only studentId, subType and proxId matter to the filter; the other fields are left
        // blank.
        fun sub(studentId: Int, subType: Int, proxId: String?) = Subscription(0, subType, "", "", "", studentId, proxId, "")
        // The server's locations of Liam (p102 Home, p103 Grandma's house) against the given subscriptions.
        suspend fun liam(subscriptions: Result<List<Subscription>>) = GetAvailableAddresses(
            object : SubscriptionsRepository by real {
                // Every other call goes to the real repository, so Liam's locations still come
                // from the server while his subscriptions are the given list.
                override suspend fun getSubscriptions(forceLoad: Boolean) = subscriptions
            })(1002)

        // Trace: Liam's proximity (type 10) subscription takes p102. Emma's on p103 belongs to
        // another student, and Liam's type 1 on p103 is not a proximity one, so only p103 stays
        // free.
        val others = listOf(sub(1002, 10, "p102"), sub(1001, 10, "p103"), sub(1002, 1, "p103"))
        assertEquals(listOf(ProxLocation("Grandma's house", "p103")), liam(Result.Success(others)).data())
        // When every location is taken, the result is an error, not an empty list.
        assertEquals(
            "No Locations assigned to a route",
            liam(Result.Success(listOf(sub(1002, 10, "p102"), sub(1002, 10, "p103")))).message()
        )
        // A failed subscriptions read filters nothing, so both locations come back.
        assertEquals(2, liam(Result.Error(Exception("offline"))).data().size)

        // Real subscriptions: Emma's only location is taken; a foreign student's locations fail as the server says.
        assertEquals("No Locations assigned to a route", GetAvailableAddresses(real)(1001).message())
        // Student 2001 is not this parent's, and the server's refusal text passes through as the
        // error.
        assertEquals("Student not found.", GetAvailableAddresses(real)(2001).message())
    }

    @Test
    fun subscriptionsCacheServesUnforcedReadsUntilClearedAndSurvivesErrors() = runBlocking {
        val repository = repository()
        // The first unforced read fills the cache with ids 1 and 2.
        assertEquals(listOf(1, 2), repository.getSubscriptions(false).data().map { it.id })
        assertEquals("Subscription deleted.", repository.removeSubscription(1).data())
        // Removing a subscription leaves the cache as it is, so an unforced read still shows id 1,
        // while the default read asks the server and gets only id 2.
        assertEquals(listOf(1, 2), repository.getSubscriptions(false).data().map { it.id })
        assertEquals(listOf(2), repository.getSubscriptions().data().map { it.id })

        userManager.onUserLogout()
        // After a local logout the forced read fails with the session error, yet the unforced read
        // still returns the cache, so an error does not wipe it.
        assertEquals("Session expired. Please sign in again.", repository.getSubscriptions().message())
        assertEquals(listOf(2), repository.getSubscriptions(false).data().map { it.id })
        repository.clearCache()
        // Once the cache is cleared, even an unforced read must ask the server, and it fails.
        assertEquals("Session expired. Please sign in again.", repository.getSubscriptions(false).message())
    }

    @Test
    fun subscribeIsEnabledOnlyWhenTheChosenTypeHasAllItNeeds() {
        val repository = repository()
        val form = AddSubscriptionViewModel(repository, GetAvailableAddresses(repository))
        form.showAddressField.observeForever { } // the form observes it, which keeps the type rule live
        val enabled = { form.isCanAddSubscriptionLD.value }
        // Bus arrival (type 1) needs only a student; proximity (type 10) also needs a distance and
        // an address.
        val busArrival = Type(1, 1, "Bus arrival", emptyList())
        val proximity = Type(2, 10, "Proximity alert", listOf(Distance(805f, "0.5 mile")))

        form.onTypeSelected(busArrival)
        assertEquals(false, enabled())
        form.onStudentSelected(AddSubscriptionOptionsDTO.Student(1002, "Liam", "Parker"))
        assertEquals(true, enabled())
        form.onTypeSelected(proximity)
        assertEquals(false, enabled())
        form.onDistanceSelected(proximity.distance[0])
        assertEquals(false, enabled())
        form.onAddressSelected(ProxLocation("Home", "p102"))
        assertEquals(true, enabled())
        // Choosing another student leaves the proximity choice incomplete again, while switching
        // back to bus arrival needs nothing more and re-enables subscribing.
        form.onStudentSelected(AddSubscriptionOptionsDTO.Student(1001, "Emma", "Parker"))
        assertEquals(false, enabled())
        form.onTypeSelected(busArrival)
        assertEquals(true, enabled())
    }

    @Test
    fun deleteAccountConfirmationAcceptsOnlyYes() {
        val validate = ValidateDeleteAccountConfirmationUseCase()
        // The check trims surrounding whitespace and ignores case, but the word itself must be
        // exactly yes.
        listOf("yes", "YES", "  Yes \n").forEach { assertTrue(it, validate(it)) }
        listOf("", "no", "ye", "yess", "y es", "yes!").forEach { assertFalse(it, validate(it)) }
    }

    @Test
    fun safeApiCallTurnsHttpErrorsAndErrorRepliesIntoErrors() = runBlocking {
        val base = BaseRepository()
        // Builds an HTTP 200 response whose body is the parsed JSON.
        fun reply(json: String) = Response.success(Gson().fromJson(json, BaseResponse::class.java))

        // A non-success HTTP status becomes a fixed prefix plus the caller's text, whatever the
        // body holds.
        assertEquals(
            "Error Occurred during getting safe Api result, Custom ERROR - Error download students",
            base.safeApiCall({ Response.error<BaseResponse>(500, ResponseBody.create(null, "down")) }, "Error download students").message()
        )
        assertEquals(
            "Error Occurred during getting safe Api result, Custom ERROR - Error subscribe",
            base.safeApiCall({ Response.error<BaseResponse>(404, ResponseBody.create(null, "")) }, "Error subscribe").message()
        )
        // A 200 reply whose result is error yields the server's own message.
        assertEquals("Student not found.", base.safeApiCall({ reply("""{"result":"error","message":"Student not found."}""") }, "x").message())
        val ok = reply("""{"result":"success","message":"Subscription added."}""")
        // On success the very body object is returned, not a copy.
        assertSame(ok.body(), base.safeApiCall({ ok }, "x").data())
        assertEquals("No connection.", base.safeApiCall<BaseResponse>({ throw UnknownHostException("nft") }, "x").message())
    }

    @Test
    fun mappersFallBackOnMissingFields() {
        val gson = Gson()
        // Fields missing from the JSON map to "" for text, -1 for numbers, null for proxId and an
        // empty list for lists.
        assertEquals(Student("", "", "", -1), gson.fromJson("{}", StudentResponse::class.java).toEntity())
        assertEquals(Subscription(-1, -1, "", "", "", -1, null, ""), gson.fromJson("{}", SubscriptionResponse::class.java).toEntity())
        assertEquals(Message("", ""), gson.fromJson("{}", MessageResponse::class.java).toEntity())
        assertEquals(Campus(-1, ""), gson.fromJson("{}", CampusResponse::class.java).toEntity())
        assertEquals(emptyList<ProxLocation>(), gson.fromJson("{}", ProxLocationsResponse::class.java).toEntity())
        assertEquals(
            AddSubscriptionOptionsDTO(emptyList(), emptyList(), ""),
            gson.fromJson("{}", AddSubscriptionOptionsResponse::class.java).toEntity()
        )
        // The same fallbacks hold inside lists: an empty student, type or distance object each
        // maps to those defaults.
        assertEquals(
            AddSubscriptionOptionsDTO(
                listOf(AddSubscriptionOptionsDTO.Student(-1, "", "")), listOf(Type(-1, -1, "", listOf(Distance(-1f, "")))), ""
            ),
            gson.fromJson("""{"student":[{}],"subscription":[{"distance":[{}]}]}""", AddSubscriptionOptionsResponse::class.java).toEntity()
        )
        // Present fields land in their own places.
        assertEquals(
            Subscription(2, 10, "Proximity alert", "Emma Parker", "1609", 1001, "p101", "Home"),
            gson.fromJson(
                """{"id":2,"sub_type":10,"sub_name":"Proximity alert","studentName":"Emma Parker","distance":"1609",
                   "student_id":1001,"label":"Home","prox_id":"p101"}""", SubscriptionResponse::class.java
            ).toEntity()
        )
    }
}
