package com.evbenex.nft.data.repository

import com.evbenex.nft.data.models.response.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

open class BaseRepository {

    /**
     * Make a safe API call handling exceptions and unsuccessful results.
     * A response whose result is "error" is turned into a [Result.Error].
     *
     * @param call The suspending function making the network call.
     * @param errorMessage The message to be used if an unsuccessful result is returned.
     * @return An instance of [Result] indicating success or failure.
     */
    suspend fun <T : BaseResponse> safeApiCall(
        call: suspend () -> Response<T>,
        errorMessage: String
    ): Result<T> {
        // [errorMessage] only appears in failures from a non-2xx HTTP status.
        val result = safeApiResult(call, errorMessage)
        return when (result) {
            is Result.Success -> {
                // A 2xx reply can still report failure in its body; the body's message becomes the
                // error text.
                if (result.data.result == "error") {
                    Result.Error(Exception(result.data.message))
                } else {
                    result
                }
            }
            is Result.Error -> result
        }
    }

    /**
     * Make a safe API call handling exceptions and unsuccessful results.
     *
     * @param call the suspended function that makes the API call
     * @param errorMessage the error message to use in case of failure
     * @return a `Result` instance representing the outcome of the API call
     */
    private suspend fun <T : Any> safeApiResult(call: suspend () -> Response<T>, errorMessage: String): Result<T> {
        // Every failure from this method is wrapped in an IOException; a cancelled caller stays
        // cancelled.
        return try {
            // Perform the network call in the IO dispatcher
            withContext(Dispatchers.IO) {
                // Invoked inside the IO context, so callers may suspend from the main thread.
                val response = call()

                if (response.isSuccessful) {
                    // Return a successful Result with data
                    Result.Success(response.body()!!)
                } else {
                    // Return an IOException with a custom error message if not successful
                    Result.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR - $errorMessage"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: UnknownHostException) {
            // Return an IOException with a "No connection" message if there's a host resolution issue
            Result.Error(IOException("No connection."))
        } catch (e: Exception) {
            // Return an IOException with the exception description for other exceptions
            Result.Error(IOException("Error Occurred during getting safe Api result, $e"))
        }
    }


}

/**
 * Return the [Result.Success.data]
 * or NULL if the [Result] is [Result.Error].
 */
fun <T> Result<T>.dataOrNull(): T? {
    // An Error and a success cannot be told apart by a null result alone.
    return when (this) {
        is Result.Error -> null
        is Result.Success -> data
    }
}

/**
 * Map the [Result.Success] value to another type.
 * [Result.Error] values are not mapped to a new value.
 */
fun <Input, Output : Any> Result<Input>.map(mapper: (Input) -> Output): Result<Output> {
    // The mapper never runs for an Error. The same exception is rewrapped.
    return when (this) {
        is Result.Error -> Result.Error(this.exception)
        is Result.Success -> Result.Success(mapper(this.data))
    }
}
