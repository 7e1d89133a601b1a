/*
 * Collects app-wide string keys, intent actions, network hosts, ports, timeouts and retry counts,
 * plus three fixed sets of seven polynomial coefficients. evaluateCurves scales one input and
 * passes it through evaluatePolynomial once per coefficient set, returning three integers that are
 * each clamped to 0..255.
 */
package app.core

import kotlin.math.pow

object AppConstants {

    const val tokenTypeKey = "TokenType"

    /** JWT token key. */
    const val jwtTokenKey = "U_JWT_TOKEN"

    /** SSO token key. */
    const val ssoTokenKey = "U_SSO_TOKEN"

    /** CSRF token key. */
    const val csrfTokenKey = "U_CSRF_TOKEN"

    const val csrfTokenName = "CSRF_TOKEN"

    /** Authorization header key. */
    const val authorizationHeader = "Authorization"

    const val tokenV2Cookie = "token_v2"

    const val accessibleVersionKey = "ACCESSIBLE_VERSION"

    const val accessibleDbPathKey = "ACCESSIBLE_DB_PATH"

    const val latestOpenVersionKey = "latest_open_version"

    const val uuidLength = 36

    const val byteBits = 8

    const val ularmPort = 9224

    /**
     * Evaluates to 65536.
     */
    const val portRange = 256 * 256

    /** Maximum count value. */
    const val maxCount = 999

    /** One minute in milliseconds. */
    const val oneMinuteMillis = 60 * 1000

    const val configName = "UlarmConfig"

    const val serverHost = "203.0.113.10"

    const val serverPort = 8789

    const val backupHost = "backup-server.example"

    const val backupPort = 8090

    const val requestTimeout = 10000

    const val retryCount = 5

    const val retryDelayMillis = 3000L

    const val maxRetries = 5

    const val bufferSize = 4096

    /**
     * One byte larger than bufferSize.
     */
    const val readBufferSize = 4097

    const val actionReceiveData = "ularm.intent.action.RECEIVE_ULARM_DATA_INTERNAL"

    /** Intent action for network disconnect. */
    const val actionNetworkDisconnect = "ularm.intent.action.NETWORK_DISCONNECT"

    /** Intent action for exceeding the reconnect limit. */
    const val actionReconnectOverLimit = "ularm.intent.action.NETWORK_RECONNECT_OVER_LIMIT"

    const val snKey = "SN"

    const val accountKey = "Account"

    const val dontLoginCountKey = "dont_login_count"

    const val maxPriorityKey = "MAX_PRIORITY"

    const val hasPopupSettingKey = "has_popup_notification_setting"

    const val displayModeKey = "display_mode"

    const val actionKey = "Action"

    const val setCookieHeader = "Set-Cookie"

    const val cookieHeader = "Cookie"

    const val accessTokenKey = "AccessToken"

    val byteSet = setOf(
            0.toByte(),
            1.toByte(),
            2.toByte()
    )
    private val TAG = AppConstants::class.java.simpleName
    /**
     * Each coefficient array lists seven terms, from the x^6 coefficient down to the constant,
     * which is the order evaluatePolynomial expects. With input 0, this set yields 120.
     */
    private val coefficientsFirst = doubleArrayOf(
            -1.38245764 * 10.0.pow(-4.0),
            7.44031274 * 10.0.pow(-3.0),
            -1.43839551 * 10.0.pow(-1.0),
            1.16568032 * 10.0.pow(0.0),
            -3.73661484 * 10.0.pow(0.0),
            15.9758556,
            1.2037477 * 10.0.pow(2.0)
    )

    private val coefficientsSecond = doubleArrayOf(
            9.30624729 * 10.0.pow(-5.0),
            -5.06323193 * 10.0.pow(-3.0),
            9.95912228 * 10.0.pow(-2.0),
            -8.33277395 * 10.0.pow(-1.0),
            2.97035084 * 10.0.pow(0.0),
            -9.2356607 * 10.0.pow(-1.0),
            17.4632078


    )

    private val coefficientsThird = doubleArrayOf(
            5.60865078 * 10.0.pow(-6.0),
            -2.68654373 * 10.0.pow(-4.0),
            4.1419886 * 10.0.pow(-3.0),
            -1.62255718 * 10.0.pow(-2.0),
            -3.63677664 * 10.0.pow(-2.0),
            2.73937385 * 10.0.pow(0.0),
            1.80646973 * 10.0.pow(1.0))

    /**
     * Scales maxValue by 19 divided by indexCurve, treating an indexCurve below 1 as 1 so the
     * division never hits zero, then evaluates all three curves on that input. For example,
     * maxValue 0 gives input 0 and returns [120, 17, 18], which are the truncated constant terms.
     */
    fun evaluateCurves(maxValue: Int, indexCurve: Int): IntArray {
        val input = maxValue * (19.0 / Math.max(indexCurve, 1))
        return intArrayOf(evaluatePolynomial(input, coefficientsFirst),
                evaluatePolynomial(input, coefficientsSecond),
                evaluatePolynomial(input, coefficientsThird))
    }


    /**
     * Evaluates a degree-six polynomial with coefficient[0] as the x^6 term, and throws
     * IllegalArgumentException for any array whose length is not 7. The sum is clamped to 0..255
     * and then truncated toward zero by toInt, so 254.9 becomes 254 and negative results become 0.
     */
    fun evaluatePolynomial(input: Double, coefficient: DoubleArray): Int {
        if (coefficient.size != 7)
            throw IllegalArgumentException("coefficient size != 7 is ${coefficient.size}")
        var output = 0.0
        val exponent = coefficient.size
        for (i in coefficient.indices) {
            // exponent is 7, so term i uses power 6 - i.
            output += coefficient[i] * input.pow((exponent - i - 1).toDouble())
        }
        output = Math.max(0.0, Math.min(output, 255.0))
        return output.toInt()
    }

}
