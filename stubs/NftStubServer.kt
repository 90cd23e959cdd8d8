/*
 * Stand-in for the school-bus server, for tests and local runs. It is not part of the app.
 *
 * It answers every call of com.evbenex.nft.data.api.NftApi (form-encoded POSTs) from the seed data
 * in data.json (class path resource /data.json) and keeps all changes in memory. Every start()
 * reloads the seed. It only listens on 127.0.0.1.
 *
 * Run alone: main(args) starts on port args[0] (default 8080) and blocks.
 */
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.roundToInt

// Seed and state. JSON keys are the property names unless annotated; the annotated ones and the
// classes sent as they are (Choice, Address, Message, Event, Change, ProxLocation) use the keys
// the app reads.

class Campus(val id: Int = 0, val name: String = "", val coId: Int = 0)

class Choice(val value: String = "", val display: String = "")

class Distance(val value: Float = 0f, val display: String = "")

class SubType(
    val id: Int = 0, @SerializedName("sub_type") val subType: Int = 0, @SerializedName("sub_name") val subName: String = "",
    val distance: List<Distance> = emptyList()
)

class Company(
    val coId: Int = 0, val tz: String = "", val cbSet: Int = 0, val buses: List<Choice> = emptyList(),
    val subTypes: List<SubType> = emptyList(), val helpInfo: String = ""
)

class Address(
    val label: String = "", val address: String = "", val city: String = "", val state: String = "", val zip: String = "",
    val latLon: String = ""
)

class Message(val date: String = "", val msg: String = "")

class Event(
    val dateTime: String = "", val alert: String = "", val description: String = "",
    @SerializedName("bus_name") val busName: String = ""
)

class Change(
    val date: String = "", val route: String = "", val address: String = "", val latLon: String = "", val note: String = "",
    val status: String = "", val subBy: String = ""
)

class ProxLocation(val label: String = "", @SerializedName("prox_id") val proxId: String = "")

class Parent(
    val id: Int = 0, val email: String = "", val password: String = "", val fName: String = "", val lName: String = "",
    val cell: String = "", val coId: Int = 0, val tz: String = "", val cbSet: Int = 0,
    val addresses: List<Address> = emptyList(), val messages: List<Message> = emptyList(), var firebaseToken: String? = null
)

class Student(
    val id: Int = 0, val campusId: Int = 0, val coId: Int = 0, val fName: String = "", val lName: String = "",
    val dob: String = "", val regCode: String = "", val tagId: Int = 0, var parentId: Int? = null, val autoRefresh: Int = 0,
    val tag: List<Event> = emptyList(), val change: MutableList<Change> = mutableListOf(),
    val prox: List<ProxLocation> = emptyList()
)

class Subscription(
    val id: Int = 0, val parentId: Int = 0, val studentId: Int = 0, val subType: Int = 0, var distance: Int = 0,
    val proxId: String? = null
)

class Seed(
    val campuses: List<Campus> = emptyList(), val companies: List<Company> = emptyList(),
    val parents: MutableList<Parent> = mutableListOf(), val students: List<Student> = emptyList(),
    val subscriptions: MutableList<Subscription> = mutableListOf()
)

/** A refusal; its message goes back as {"result":"error","message":...}. */
class Fail(message: String) : Exception(message)

/** A decoded form body; repeated keys keep all their values. */
class Req(private val form: Map<String, List<String>>, val host: String) {
    fun str(name: String): String? = form[name]?.firstOrNull()
    fun text(name: String): String = str(name)?.trim() ?: ""
    fun all(name: String): List<String> = form[name] ?: form["$name[]"] ?: emptyList()
    fun int(name: String): Int = str(name)?.trim()?.toIntOrNull() ?: throw Fail("Missing or bad $name.")
    fun lang(): Int = str("lang_code")?.trim()?.toIntOrNull() ?: 0
}

object NftStubServer {
    private const val EXPIRED = "Session expired. Please sign in again."
    private const val PROXIMITY = 10

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private var server: HttpServer? = null
    private var db = Seed()
    private val tokens = HashMap<String, Int>()

    private val routes: Map<String, (Req) -> JsonObject> = mapOf(
        "login" to ::login, "logout" to ::logout, "parent_id" to ::parentId, "delete_account" to ::deleteAccount,
        "firebase_token" to ::firebaseToken, "reset_password" to ::resetPassword, "campus_list" to ::campusList,
        "check_registration" to ::checkRegistration, "register" to ::register, "students" to ::students,
        "add_student" to ::addStudent, "student_detail" to ::studentDetail, "delete_student" to ::deleteStudent,
        "bus_change_settings" to ::busChangeSettings, "change_bus" to ::changeBus, "subscriptions" to ::subscriptions,
        "subscription_options" to ::subscriptionOptions, "add_subscription" to ::addSubscription,
        "edit_subscription" to ::editSubscription, "delete_subscription" to ::deleteSubscription,
        "prox_locations" to ::proxLocations, "messages" to ::messages
    )

    /** Starts from the seed data on 127.0.0.1:[port] (0 picks a free port) and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        stop()
        val seed = NftStubServer::class.java.getResourceAsStream("/data.json")
            ?.use { gson.fromJson(InputStreamReader(it, Charsets.UTF_8), Seed::class.java) }
            ?: error("data.json is not on the class path")
        synchronized(lock) {
            db = seed
            tokens.clear()
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val mapId = Regex("/map/(\\d+)\\.png").matchEntire(path)?.groupValues?.get(1)?.toInt()
            val route = routes[path.removePrefix("/")]
            when {
                exchange.requestMethod == "GET" && mapId != null && synchronized(lock) { db.students.any { it.id == mapId } } ->
                    send(exchange, 200, "image/png", png(mapId))
                exchange.requestMethod == "POST" && route != null ->
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer(exchange, route)).toByteArray())
                else -> send(exchange, 404, "text/plain", "Not found".toByteArray())
            }
        } finally {
            exchange.close()
        }
    }

    private fun answer(exchange: HttpExchange, route: (Req) -> JsonObject): JsonObject = try {
        val host = exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}"
        val req = Req(parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)), host)
        synchronized(lock) { route(req) }
    } catch (e: Fail) {
        failure(e.message ?: "Error")
    } catch (e: Exception) {
        failure("Server error: ${e.message ?: e.javaClass.simpleName}")
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun parseForm(body: String): Map<String, List<String>> =
        body.split("&").filter { it.isNotEmpty() }.map { pair ->
            val parts = pair.split("=", limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    /** A 64x64 PNG in one colour picked from the student id. */
    private fun png(studentId: Int): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val rgb = (studentId * 2654435761L).toInt() and 0xFFFFFF or 0x404040
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun ok(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        addProperty("result", "success")
        for ((key, value) in pairs) if (value != null) add(key, gson.toJsonTree(value))
    }

    private fun failure(message: String): JsonObject = JsonObject().apply {
        addProperty("result", "error")
        addProperty("message", message)
    }

    private fun t(lang: Int, english: String, spanish: String) = if (lang == 1) spanish else english

    // Lookups

    private fun parentOf(r: Req): Parent {
        val id = tokens[r.str("auth_token") ?: ""] ?: throw Fail(EXPIRED)
        return db.parents.find { it.id == id } ?: throw Fail(EXPIRED)
    }

    private fun company(coId: Int) = db.companies.find { it.coId == coId } ?: throw Fail("Unknown company.")

    private fun studentsOf(p: Parent) = db.students.filter { it.parentId == p.id }

    private fun own(p: Parent, studentId: Int) =
        db.students.find { it.id == studentId && it.parentId == p.id } ?: throw Fail("Student not found.")

    private fun ownSubscription(p: Parent, r: Req) =
        db.subscriptions.find { it.id == r.int("sub_id") && it.parentId == p.id } ?: throw Fail("Subscription not found.")

    /** The one unlinked student matching campus, student number, birth date and code. */
    private fun unlinked(r: Req): Student = db.students.find {
        it.parentId == null && it.campusId.toString() == r.text("campus_id") && it.id.toString() == r.text("student_id") &&
            it.dob == r.text("dob") && it.regCode.equals(r.text("reg_code"), ignoreCase = true)
    } ?: throw Fail(t(r.lang(), "No student matches these details.", "Ningún estudiante coincide con estos datos."))

    private fun session(p: Parent): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = p.id
        val user = mapOf("co_id" to p.coId, "email" to p.email, "f_name" to p.fName, "l_name" to p.lName, "parent_id" to p.id)
        return ok("auth_token" to token, "user" to user, "cbSet" to p.cbSet, "tz" to p.tz)
    }

    // Account calls

    private fun login(r: Req): JsonObject {
        val p = db.parents.find { it.email.equals(r.text("email"), ignoreCase = true) && it.password == r.str("password") }
            ?: throw Fail(t(r.lang(), "Wrong email or password.", "Correo o contraseña incorrectos."))
        return session(p)
    }

    private fun logout(r: Req): JsonObject {
        parentOf(r)
        tokens.remove(r.str("auth_token"))
        return ok("message" to "You are signed out.")
    }

    private fun parentId(r: Req) = ok("parent_id" to parentOf(r).id)

    private fun deleteAccount(r: Req): JsonObject {
        val p = parentOf(r)
        if (r.int("parent_id") != p.id) throw Fail("This account can't be deleted from this session.")
        db.parents.remove(p)
        tokens.values.removeAll { it == p.id }
        db.subscriptions.removeAll { it.parentId == p.id }
        studentsOf(p).forEach { it.parentId = null }
        return ok("message" to "Your account was deleted.")
    }

    private fun firebaseToken(r: Req): JsonObject {
        parentOf(r).firebaseToken = r.text("firebase_token")
        return ok("message" to "Notification token saved.")
    }

    private fun resetPassword(r: Req): JsonObject {
        val p = db.parents.find { it.email.equals(r.text("email"), ignoreCase = true) } ?: throw Fail("No account uses this email.")
        return ok("message" to "Password reset instructions were sent to ${p.email}.")
    }

    private fun campusList(r: Req) = ok("campus" to db.campuses.filter { it.name.contains(r.text("query"), ignoreCase = true) }
        .map { mapOf("campus_id" to it.id, "campus_name" to it.name) })

    private fun checkRegistration(r: Req) = unlinked(r).let { ok("student_id" to it.id, "campus_id" to it.campusId, "co_id" to it.coId) }

    private fun register(r: Req): JsonObject {
        val lang = r.lang()
        if (r.text("email").isEmpty() || r.str("password").isNullOrEmpty()) {
            throw Fail(t(lang, "Email and password are required.", "Se requieren correo y contraseña."))
        }
        if (db.parents.any { it.email.equals(r.text("email"), ignoreCase = true) }) {
            throw Fail(t(lang, "This email is already registered.", "Este correo ya está registrado."))
        }
        val s = db.students.find {
            it.parentId == null && it.id.toString() == r.text("student_id") && it.campusId.toString() == r.text("campus_id")
        } ?: throw Fail(t(lang, "No student matches these details.", "Ningún estudiante coincide con estos datos."))
        val c = company(s.coId)
        val p = Parent(
            id = (db.parents.maxOfOrNull { it.id } ?: 0) + 1, email = r.text("email"), password = r.str("password")!!,
            fName = r.text("f_name"), lName = r.text("l_name"), cell = r.text("cell"), coId = s.coId, tz = c.tz, cbSet = c.cbSet
        )
        db.parents.add(p)
        s.parentId = p.id
        return session(p)
    }

    // Students

    private fun students(r: Req) = ok("student" to studentsOf(parentOf(r))
        .map { mapOf("student_id" to it.id, "f_name" to it.fName, "l_name" to it.lName, "tag_id" to it.tagId) })

    private fun addStudent(r: Req): JsonObject {
        val p = parentOf(r)
        val s = unlinked(r)
        s.parentId = p.id
        return ok("message" to t(r.lang(), "${s.fName} was added to your account.", "Se agregó a ${s.fName} a su cuenta."))
    }

    private fun deleteStudent(r: Req): JsonObject {
        val p = parentOf(r)
        val s = own(p, r.int("student_id"))
        s.parentId = null
        db.subscriptions.removeAll { it.parentId == p.id && it.studentId == s.id }
        return ok("message" to "${s.fName} was removed from your account.")
    }

    private fun studentDetail(r: Req): JsonObject {
        val s = own(parentOf(r), r.int("student_id"))
        return ok("map" to "http://${r.host}/map/${s.id}.png", "tag" to s.tag, "change" to s.change, "autoRefresh" to s.autoRefresh)
    }

    private fun busChangeSettings(r: Req): JsonObject {
        val p = parentOf(r)
        own(p, r.int("student_id"))
        return ok("bus_id" to company(r.int("co_id")).buses, "autoAddress" to p.addresses)
    }

    private fun changeBus(r: Req): JsonObject {
        val p = parentOf(r)
        val students = r.all("student_ids").map { it.trim() }.distinct().map { own(p, it.toIntOrNull() ?: -1) }
        if (students.isEmpty()) throw Fail("Please choose a student.")
        val date = r.text("date_of_ride")
        if (date.isEmpty()) throw Fail("Please select the date of ride.")
        val date2 = r.text("date_of_ride2")
        val busId = r.str("bus_id")
        val route = if (busId == null) "NA" else {
            company(p.coId).buses.find { it.value == busId }?.display ?: throw Fail("Unknown bus choice.")
        }
        val address = listOf("address", "city", "state", "zip").map { r.text(it) }
            .filter { it.isNotEmpty() && it != "NA" }.joinToString(", ").ifEmpty { "NA" }
        val change = Change(
            date = if (date2.isEmpty()) date else "$date - $date2", route = route, address = address,
            latLon = r.text("lat_lon"), note = r.text("note"), status = "Pending", subBy = "${p.fName} ${p.lName}"
        )
        students.forEach { it.change.add(0, change) }
        return ok("message" to "Your change request was sent.")
    }

    // Subscriptions

    private fun subscriptions(r: Req): JsonObject {
        val p = parentOf(r)
        val types = company(p.coId).subTypes
        return ok("subscription" to db.subscriptions.filter { it.parentId == p.id }.map { sub ->
            val s = db.students.first { it.id == sub.studentId }
            val proximity = sub.subType == PROXIMITY
            mapOf(
                "id" to sub.id, "sub_type" to sub.subType, "sub_name" to (types.find { it.subType == sub.subType }?.subName ?: ""),
                "studentName" to "${s.fName} ${s.lName}", "distance" to sub.distance.toString(), "student_id" to s.id,
                "label" to if (proximity) s.prox.find { it.proxId == sub.proxId }?.label else null,
                "prox_id" to if (proximity) sub.proxId else null
            )
        })
    }

    private fun subscriptionOptions(r: Req): JsonObject {
        val p = parentOf(r)
        val c = company(p.coId)
        val students = studentsOf(p).map { mapOf("id" to it.id, "f_name" to it.fName, "l_name" to it.lName) }
        return ok("student" to students, "subscription" to c.subTypes, "helpInfo" to c.helpInfo)
    }

    private fun distanceOf(r: Req, type: SubType?): Int {
        val meters = r.str("proxdist")?.trim()?.toFloatOrNull()?.roundToInt() ?: throw Fail("Please choose a distance.")
        if (type != null && type.distance.none { it.value.roundToInt() == meters }) throw Fail("Please choose a distance.")
        return meters
    }

    private fun addSubscription(r: Req): JsonObject {
        val p = parentOf(r)
        val s = own(p, r.int("student_id"))
        val type = company(p.coId).subTypes.find { it.subType == r.int("sub_type") } ?: throw Fail("Unknown subscription type.")
        var distance = 0
        var proxId: String? = null
        if (type.subType == PROXIMITY) {
            distance = distanceOf(r, type)
            proxId = r.text("prox_id").ifEmpty { throw Fail("Please choose a location.") }
            if (s.prox.none { it.proxId == proxId }) throw Fail("Unknown location.")
        }
        if (db.subscriptions.any { it.parentId == p.id && it.studentId == s.id && it.subType == type.subType && it.proxId == proxId }) {
            throw Fail("This subscription already exists.")
        }
        val id = (db.subscriptions.maxOfOrNull { it.id } ?: 0) + 1
        db.subscriptions.add(Subscription(id, p.id, s.id, type.subType, distance, proxId))
        return ok("message" to "Subscription added.")
    }

    private fun editSubscription(r: Req): JsonObject {
        val p = parentOf(r)
        val sub = ownSubscription(p, r)
        sub.distance = distanceOf(r, company(p.coId).subTypes.find { it.subType == sub.subType })
        return ok("message" to "Subscription updated.")
    }

    private fun deleteSubscription(r: Req): JsonObject {
        db.subscriptions.remove(ownSubscription(parentOf(r), r))
        return ok("message" to "Subscription deleted.")
    }

    private fun proxLocations(r: Req) = ok("location" to own(parentOf(r), r.int("student_id")).prox)

    private fun messages(r: Req) = ok("content" to parentOf(r).messages.sortedByDescending { it.date })
}

fun main(args: Array<String>) {
    val port = NftStubServer.start(args.firstOrNull()?.toInt() ?: 8080)
    println("School-bus stand-in listening on http://127.0.0.1:$port/")
    Thread.currentThread().join()
}
