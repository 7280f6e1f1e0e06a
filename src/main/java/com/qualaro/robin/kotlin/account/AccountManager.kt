/*
 * Handles a shop customer's account through the Storefront GraphQL client: login, registration,
 * password recovery, name changes, copying an address phone into the profile, and reloading saved
 * addresses. Each public method builds a query or mutation from the nested definition objects and
 * enqueues it on MyApplicationKt.graphClient(). A callback class then turns the result into
 * ApiCallback success or error. The signed-in profile is kept in AutoLoginResult.currentUser.
 * Login fills it, and updateCustomer, refresh, syncPhoneFromAddress and UpdatePhoneMutation read
 * it, so they depend on a finished login. Registration chains into login with the same password,
 * and login chains a customer query before storing the user and syncing the phone.
 */
package com.qualaro.robin.kotlin.account

import app.config.AutoLoginResult
import app.network.ApiCallback
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.Storefront
import com.thefringedpineapple.R
import com.qualaro.robin.kotlin.MyApplicationKt

/**
 * Holds no instance state; every entry point sits in the companion object and is called on the
 * class, as RegisterCallback does with AccountManager.login.
 */
class AccountManager {

    companion object {

        /**
         * Sends one customerUpdate with both names, accepts-marketing forced to true and, when
         * given, the phone. The stored user is changed only later, by UpdateCallback, once the
         * server accepts the change. With nobody signed in, currentUser!! throws and the catch
         * reports the generic error message.
         */
        private fun updateCustomer(
            firstName: String,
            lastName: String,
            phone: String,
            callback: ApiCallback<Boolean>
        ) {
            try {
                val accessToken = AutoLoginResult.currentUser!!.accessToken

                val input = Storefront.CustomerUpdateInput()
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setAcceptsMarketing(true)
                // An empty phone leaves the field unset in the input, so the mutation carries no
                // phone value; updateName passes "" to take this path.
                if (phone.isNotEmpty()) input.setPhone(phone)

                val query = Storefront.mutation(UpdateMutation(accessToken, input))
                // UpdateCallback receives the names so it can copy them into currentUser after a
                // reply with no user errors.
                MyApplicationKt.graphClient().mutateGraph(query).enqueue(UpdateCallback(firstName, lastName, callback))

            } catch (e: Exception) {
                // Only failures while building or enqueueing the request arrive here; server
                // replies are handled in UpdateCallback.
                callback.onError(MyApplicationKt.appContext().resources.getString(R.string.generic_error_message))
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Reads the signed-in customer again, after an address change, and refreshes the
         * addresses kept in currentUser.
         */
        fun refresh() {
            // Returns at once without a signed-in user. Reusing CustomerFieldsQuery means the same
            // fields and the same ten-address cap as at login.
            val user = AutoLoginResult.currentUser ?: return
            val query = Storefront.query { it.customer(user.accessToken, CustomerFieldsQuery) }
            // A transport failure or a missing customer is dropped without notice, and currentUser
            // keeps its previous addresses.
            MyApplicationKt.graphClient().queryGraph(query).enqueue { result ->
                val customer = (result as? GraphCallResult.Success)?.response?.data?.customer ?: return@enqueue
                user.addressList = CustomerAddresses.helper.toAddressList(customer.addresses, user.email)
                // Same default rule as login: the server's default address, else the first listed
                // one, else null when the list is empty.
                user.defaultAddress = CustomerAddresses.helper.fromMailingAddress(customer.defaultAddress, user.email)
                    ?: user.addressList.firstOrNull()
            }
        }

        /**
         * Sends the phone and forgets it: EmptyCallback discards the outcome. The access token is
         * read from currentUser by UpdatePhoneMutation when the query is built, not passed in
         * here.
         */
        private fun updatePhone(phone: String) {
            try {
                val input = Storefront.CustomerUpdateInput().setPhone(phone)
                val query = Storefront.mutation(UpdatePhoneMutation(input))
                MyApplicationKt.graphClient().mutateGraph(query).enqueue(EmptyCallback())

            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Runs two requests in sequence. This mutation trades email and password for an access
         * token, then LoginCallback loads the customer with that token. Only errors raised while
         * building the request are caught here, and they are passed on as e.message.
         */
        fun login(email: String, password: String, callback: ApiCallback<AutoLoginResult>) {
            try {
                val input = Storefront.CustomerAccessTokenCreateInput(email, password)
                val query = Storefront.mutation(LoginMutation(input))
                MyApplicationKt.graphClient().mutateGraph(query).enqueue(LoginCallback(callback))

            } catch (e: Exception) {
                callback.onError(e.message)
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Starts a server-side password reset for the email. An error while building the request
         * is logged, but the callback is not called in that case.
         */
        fun recoverPassword(email: String, callback: ApiCallback<Boolean>) {
            try {
                val query = Storefront.mutation(RecoverMutation(email))
                MyApplicationKt.graphClient().mutateGraph(query).enqueue(RecoverCallback(callback))
            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Creates the account with accepts-marketing set to true. RegisterCallback keeps the
         * password to log the new customer in straight away, so the caller's callback gets its
         * AutoLoginResult from login rather than from the create call.
         */
        fun register(firstName: String, lastName: String, email: String, password: String, callback: ApiCallback<AutoLoginResult>) {
            try {
                val input = Storefront.CustomerCreateInput(email, password)
                    .setFirstName(firstName)
                    .setLastName(lastName)
                    .setAcceptsMarketing(true)
                val query = Storefront.mutation(RegisterMutation(input))
                MyApplicationKt.graphClient().mutateGraph(query).enqueue(RegisterCallback(password, callback))

            } catch (e: Exception) {
                callback.onError(MyApplicationKt.appContext().resources.getString(R.string.generic_error_message))
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        /**
         * Passes an empty phone, so only the first and last name are sent.
         */
        fun updateName(firstName: String, lastName: String, callback: ApiCallback<Boolean>) {
            updateCustomer(firstName, lastName, "", callback)
        }

        /**
         * Copies the phone of the first saved address into the profile when the profile has none;
         * login calls it after storing the user. It does nothing when there is no user, a phone is
         * already set, there are no addresses or the address phone is blank.
         */
        fun syncPhoneFromAddress() {
            try {
                if (AutoLoginResult.currentUser == null) return

                val phone = AutoLoginResult.currentUser!!.phoneNumber
                // Only the first address is read, even when the default address is a different
                // one.
                if (phone.isNullOrEmpty() && AutoLoginResult.currentUser!!.addressList.size > 0) {
                    val address = AutoLoginResult.currentUser!!.addressList[0]
                    // Blanks and control characters are trimmed from both ends; inner spaces are
                    // kept.
                    var addressPhone = address.phone.trim { it <= ' ' }
                    // A blank phone gives the profile no number.
                    if (addressPhone.isEmpty()) return

                    // Prefix the country dial code if it is missing
                    val country = com.ybs.countrypicker.Country.getCountryByISO(address.countryCode)
                    val countryCode = country.dialCode
                    // The prefix check is a plain string prefix test on the trimmed number. A
                    // number already carrying the code is sent unchanged, and anything else gets
                    // the dial code placed in front.
                    addressPhone = if (addressPhone.startsWith(countryCode)) addressPhone else countryCode + addressPhone

                    // Worked example: "07700 900123" with dial code "+44" is sent as "+4407700
                    // 900123", because only the prefix is checked and the leading zero stays.
                    // currentUser.phoneNumber itself is not updated here.
                    updatePhone(addressPhone)
                }

            } catch (e: Exception) {
                MyApplicationKt.logException(e, true)
                e.printStackTrace()
            }
        }

        // -----------------------------------------------
        // Data Queries
        // -----------------------------------------------

        //CUSTOMER FIELDS
        object CustomerFieldsQuery : Storefront.CustomerQueryDefinition {
            /**
             * Defines the profile fields that LoginCallback and refresh read. The default address
             * uses AddressFieldsQuery, and the list comes through the connection with at most ten
             * edges.
             */
            override fun define(query: Storefront.CustomerQuery) {
                query.firstName()
                    .lastName()
                    .email()
                    .phone()
                    .id()
                    .defaultAddress(AddressFieldsQuery)
                    .addresses(AddressesArgsQuery, AddressConnectionQuery)
            }
        }

        // Get Customer with Access Token
        class CustomerRootQuery(private val customerAccessToken: Storefront.CustomerAccessToken) :
            Storefront.QueryRootQueryDefinition {
            /**
             * Takes the token object from the login payload and asks for the customer it belongs
             * to with the full CustomerFieldsQuery.
             */
            override fun define(query: Storefront.QueryRootQuery) {
                query.customer(customerAccessToken.accessToken, CustomerFieldsQuery)
            }
        }

//---- Login
        // Access Token Query
        object AccessTokenQuery : Storefront.CustomerAccessTokenQueryDefinition {
            /**
             * Of these two fields, LoginCallback stores only the accessToken string, in
             * AutoLoginResult.accessToken.
             */
            override fun define(query: Storefront.CustomerAccessTokenQuery) {
                query.accessToken().expiresAt()
            }
        }

        // User Error Query
        object LoginUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
            /**
             * LoginCallback only checks whether this list is empty; the field and message values
             * are not shown to the user.
             */
            override fun define(query: Storefront.CustomerUserErrorQuery) {
                query.field().message()
            }
        }

        // Result of LoginMutation
        object LoginPayloadQuery : Storefront.CustomerAccessTokenCreatePayloadQueryDefinition {
            override fun define(query: Storefront.CustomerAccessTokenCreatePayloadQuery) {
                // The token is read only when customerUserErrors is null or empty.
                query.customerAccessToken(AccessTokenQuery)
                    .customerUserErrors(LoginUserErrorQuery)
            }
        }

        // Customer Login
        class LoginMutation(private val input: Storefront.CustomerAccessTokenCreateInput) :
            Storefront.MutationQueryDefinition {
            override fun define(query: Storefront.MutationQuery) {
                // Wraps the email and password input in the customerAccessTokenCreate mutation,
                // with LoginPayloadQuery choosing the reply fields.
                query.customerAccessTokenCreate(input, LoginPayloadQuery)
            }
        }

        // Login callback
        class LoginCallback(private val callback: ApiCallback<AutoLoginResult>) :
            (GraphCallResult<Storefront.Mutation>) -> Unit {

            /**
             * Each callback class is a function type, so an instance can be passed straight to
             * enqueue.
             */
            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleLoginResult(result)
            }

            /**
             * Runs three layers of checks: a transport failure, then top-level GraphQL errors,
             * then customer user errors. Only when all three pass does it enqueue the customer
             * query.
             */
            private fun handleLoginResult(result: GraphCallResult<Storefront.Mutation>) {

                when (result) {

                    is GraphCallResult.Success -> {
                        try {

                            // Top-level errors win over user errors, and only the first message is
                            // reported. An empty list would throw on [0] and end in the outer
                            // catch as "Login Failed".
                            if (result.response.hasErrors) {
                                //failure
                                val errors = result.response.errors
                                callback.onError(errors[0].message())

                            } else {

                                //no errors
                                if (result.response.data!!.customerAccessTokenCreate.customerUserErrors == null || result.response.data!!.customerAccessTokenCreate.customerUserErrors.isEmpty()) {

                                    // Success
                                    val accessToken = result.response.data!!
                                        .customerAccessTokenCreate.customerAccessToken

                                    // Enqueues the second request with the new token. Its lambda
                                    // runs later, outside the surrounding try, so it has its own
                                    // try blocks and reports errors itself.
                                    val q = Storefront.query(CustomerRootQuery(accessToken))

                                    // Callback
                                    MyApplicationKt.graphClient().queryGraph(q).enqueue { result ->

                                        when (result) {

                                            is GraphCallResult.Success -> {

                                                // Starts a fresh result object. It becomes
                                                // currentUser only at the end, so a login that fails
                                                // on the way leaves any previous user in place.
                                                val customerResult = AutoLoginResult()
                                                // Set only by the initials step. Profile-mapping
                                                // failures return early through onError instead.
                                                var customerQueryFinalError: Exception? = null
                                                // Records whether a first name exists once it has
                                                // been normalised; the initials step reads it.
                                                var nameExists = false

                                                try {

                                                    // data!! throws when the reply has no data. The
                                                    // catch below then reports e.message and nothing is
                                                    // stored.
                                                    val customer = result
                                                        .response.data!!.customer

                                                    // Customer Details
                                                    customerResult.email = customer.email
                                                    customerResult.firstName = customer.firstName
                                                    customerResult.lastName = customer.lastName
                                                    // When the server has no phone, phoneNumber keeps
                                                    // the value AutoLoginResult gives it, and
                                                    // syncPhoneFromAddress may fill it from an address.
                                                    if (!customer.phone.isNullOrEmpty()) customerResult.phoneNumber = customer.phone
                                                    // Null names become "", so the joined name below
                                                    // never contains the text "null".
                                                    if (customerResult.firstName.isNullOrEmpty()) customerResult.firstName = ""
                                                    if (customerResult.lastName.isNullOrEmpty()) customerResult.lastName = ""

                                                    // Set Name, falling back to the email when no name is given
                                                    if (customerResult.firstName.isNullOrEmpty() && customerResult.lastName.isNullOrEmpty()) {
                                                        customerResult.name = customerResult.email
                                                    } else {
                                                        // One missing name leaves a trailing or leading
                                                        // space: "Ann" and "" give "Ann ".
                                                        customerResult.name = customerResult.firstName + " " + customerResult.lastName
                                                    }

                                                    // Convert ID-> String
                                                    customerResult.id = customer.id.toString()

                                                    // Addresses
                                                    val addressRaw = customer.addresses
                                                    // email!! throws when the profile has no email. The
                                                    // catch then reports onError and the user is not
                                                    // stored.
                                                    customerResult.addressList = CustomerAddresses.helper.toAddressList(addressRaw, customerResult.email!!)
                                                    // A null default address goes to the helper; the
                                                    // fallback at the end of this block covers a null
                                                    // result.
                                                    val mailingAddress = customer.defaultAddress
                                                    customerResult.defaultAddress = CustomerAddresses.helper.fromMailingAddress(mailingAddress, customerResult.email!!)
                                                    // The token string stored here is what later
                                                    // requests read from currentUser.
                                                    customerResult.accessToken = accessToken.accessToken

                                                    // Falls back to the first listed address, so
                                                    // defaultAddress is null only when the list is also
                                                    // empty.
                                                    if (customerResult.defaultAddress == null && customerResult.addressList.size > 0) {
                                                        customerResult.defaultAddress = customerResult.addressList[0]
                                                    }
                                                    // Both names are already non-null here, so this is
                                                    // true just when the first name is non-empty.
                                                    nameExists = !customerResult.firstName.isNullOrEmpty()

                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    MyApplicationKt.logException(e, true)
                                                    callback.onError(e.message)
                                                    return@enqueue
                                                }

                                                try {
                                                    if (customerQueryFinalError == null) {
                                                        //Set Initials
                                                        if (nameExists && !customerResult.lastName.isNullOrEmpty())
                                                            // Worked example: "Ann" and "Lee" give "AL". "Ann"
                                                            // and "" give the first character of "Ann ", that is
                                                            // "A". No names give the first character of the
                                                            // email.
                                                            customerResult.initial = "" + customerResult.firstName!![0] + customerResult.lastName!![0]
                                                        else customerResult.initial =
                                                            "" + customerResult.name!![0]
                                                    }
                                                } catch (e: Exception) {
                                                    // The likely throw here is name!![0] on an empty
                                                    // name, such as an empty email with no names. It is
                                                    // kept as an error but not reported to the caller.
                                                    customerQueryFinalError = e
                                                }

                                                try {
                                                    // A failed initial is cleared to "" and logged, and
                                                    // login still goes on to succeed.
                                                    if (customerQueryFinalError != null) {
                                                        // Get Error Detail
                                                        customerResult.initial = ""
                                                        MyApplicationKt.logException(customerQueryFinalError, true)
                                                        customerQueryFinalError.printStackTrace()
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    MyApplicationKt.logException(e, true)
                                                    callback.onError(e.message)
                                                    return@enqueue
                                                }


                                                try {
                                                    // currentUser is set before onSuccess so the caller
                                                    // can read it at once. syncPhoneFromAddress comes
                                                    // last because it reads the stored user and its
                                                    // first address.
                                                    AutoLoginResult.currentUser = customerResult
                                                    callback.onSuccess(customerResult)
                                                    syncPhoneFromAddress()

                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    MyApplicationKt.logException(e, true)
                                                    // A throw from inside onSuccess or the phone sync
                                                    // also lands here. The same callback can then
                                                    // receive onError after onSuccess.
                                                    callback.onError(e.message)
                                                }
                                            }


                                            is GraphCallResult.Failure -> {
                                                // A transport failure of the customer query is
                                                // passed on with its message; the token obtained
                                                // earlier is not kept.
                                                callback.onError(result.error.message)
                                            }
                                        }
                                    }


                                } else {
                                    //user errors
                                    callback.onError("Login Failed")
                                }
                            }
                        } catch (e: Exception) {
                            //unknown error
                            e.printStackTrace()
                            // This catch covers errors up to the point where the customer query is
                            // enqueued, such as missing data or an empty errors list, all reported
                            // as the same text.
                            MyApplicationKt.logException(e, true)
                            callback.onError("Login Failed")
                        }
                    }

                    is GraphCallResult.Failure -> {
                        // A transport failure of the token request is logged as a new Throwable
                        // built from its message; a null message appears as "null" in the log
                        // text.
                        val loginError = result.error.message
                        MyApplicationKt.logException(Throwable("$loginError"), true)
                        callback.onError(result.error.message)
                    }

                }
            }
        }

//---- End Login

        // ---- Recover
        //Lost Error Query
        object RecoverUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
            /**
             * Asks for the field and message, though RecoverCallback only tests whether the list
             * is empty.
             */
            override fun define(query: Storefront.CustomerUserErrorQuery) {
                query.field().message()
            }
        }

        // Result of Lost Password Query
        object RecoverPayloadQuery : Storefront.CustomerRecoverPayloadQueryDefinition {
            override fun define(query: Storefront.CustomerRecoverPayloadQuery) {
                // Only errors are requested; an empty or null list is the success signal.
                query.customerUserErrors(RecoverUserErrorQuery)
            }
        }

        // Lost Password
        class RecoverMutation(private val email: String) : Storefront.MutationQueryDefinition {
            override fun define(query: Storefront.MutationQuery) {
                query.customerRecover(email, RecoverPayloadQuery)
            }
        }

        /**
         * Reports true when the server lists no user errors. Every user error is collapsed into
         * one fixed text, and a transport failure passes its message on.
         */
        class RecoverCallback(private val callback: ApiCallback<Boolean>) :
            (GraphCallResult<Storefront.Mutation>) -> Unit {

            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleRecoverResult(result)
            }

            // Recover Result
            private fun handleRecoverResult(result: GraphCallResult<Storefront.Mutation>) {

                when (result) {
                    is GraphCallResult.Success -> {

                        try {
                            // data!! throws on a reply without data; the catch turns that into the
                            // same fixed failure text.
                            if (result.response.data!!.customerRecover.customerUserErrors == null
                                || result.response.data!!.customerRecover.customerUserErrors.isEmpty()
                            ) {
                                callback.onSuccess(true)

                            } else callback.onError("Password reset Failed")

                        } catch (e: Exception) {
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                            callback.onError("Password reset Failed")
                        }

                    }
                    is GraphCallResult.Failure -> callback.onError(result.error.message)
                }

            }
        }


        // ---- Register
        object RegisterUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
            /**
             * Asks for the field and message of each error; RegisterCallback shows the first
             * message to the user.
             */
            override fun define(query: Storefront.CustomerUserErrorQuery) {
                query.field().message()
            }
        }

        // CUSTOMER QUERY
        object RegisterCustomerQuery : Storefront.CustomerQueryDefinition {
            override fun define(query: Storefront.CustomerQuery) {
                // Of these fields, RegisterCallback reads only email, to log in straight after
                // creation.
                query.id().email().firstName().lastName()
            }
        }

        // Result Of Create Mutation
        object RegisterPayloadQuery : Storefront.CustomerCreatePayloadQueryDefinition {
            override fun define(query: Storefront.CustomerCreatePayloadQuery) {
                // customer is read only when customerUserErrors is null or empty.
                query.customer(RegisterCustomerQuery)
                    .customerUserErrors(RegisterUserErrorQuery)
            }
        }

        // Register
        class RegisterMutation(private val input: Storefront.CustomerCreateInput) :
            Storefront.MutationQueryDefinition {
            override fun define(query: Storefront.MutationQuery) {
                // Wraps the create input in the customerCreate mutation, with RegisterPayloadQuery
                // choosing the reply fields.
                query.customerCreate(input, RegisterPayloadQuery)
            }
        }

        /**
         * On a clean create it calls login with the email from the server and the kept password.
         * Otherwise it reports the first user error message or the generic error text.
         */
        class RegisterCallback(
            private val password: String,
            private val callback: ApiCallback<AutoLoginResult>
        ) : (GraphCallResult<Storefront.Mutation>) -> Unit {

            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleRegisterResult(result)
            }

            private fun handleRegisterResult(result: GraphCallResult<Storefront.Mutation>) {

                when (result) {
                    is GraphCallResult.Success -> {

                        try {

                            // Null and empty lists both count as success, the same rule the other
                            // callbacks use.
                            if (result.response.data!!.customerCreate.customerUserErrors == null ||
                                result.response.data!!.customerCreate.customerUserErrors.isEmpty()
                            ) {
                                // LOGIN: token
                                val email = result.response.data!!.customerCreate.customer.email
                                // The caller's callback is handed on, so success reaches it only
                                // after the token and profile load. A login failure is reported
                                // through the same callback even though the account now exists.
                                AccountManager.login(email, password, callback)

                            } else {
                                // error
                                callback.onError(
                                    result.response.data!!
                                        .customerCreate.customerUserErrors[0].message
                                )
                            }

                        } catch (e: Exception) {
                            // error
                            e.printStackTrace()
                            MyApplicationKt.logException(e, true)
                            callback.onError(
                                MyApplicationKt.appContext().resources.getString(R.string.generic_error_message)
                            )
                        }

                    }

                    is GraphCallResult.Failure -> {
                        // Transport failures are replaced by the generic message, so the server's
                        // error text is not shown.
                        callback.onError(MyApplicationKt.appContext().resources.getString(R.string.generic_error_message))
                    }

                }
            }
        }


//---- Update Customer Name
        // User Error Result
        object UpdateUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
            /**
             * Asks for the field and message of each error; UpdateCallback reports the first
             * message.
             */
            override fun define(query: Storefront.CustomerUserErrorQuery) {
                query.field().message()
            }
        }

        // CUSTOMER QUERY
        object UpdateCustomerQuery : Storefront.CustomerQueryDefinition {
            override fun define(query: Storefront.CustomerQuery) {
                // Requested with the update, but UpdateCallback takes the names from its own
                // fields, not from this reply.
                query.id().email().firstName().lastName()
            }
        }

        // Payload
        object UpdatePayloadQuery : Storefront.CustomerUpdatePayloadQueryDefinition {
            override fun define(query: Storefront.CustomerUpdatePayloadQuery) {
                // Asks for the updated customer and the user errors; only the errors decide
                // success.
                query.customer(UpdateCustomerQuery)
                    .customerUserErrors(UpdateUserErrorQuery)
            }
        }

        // Mutation
        class UpdateMutation(
            private val accessToken: String,
            private val input: Storefront.CustomerUpdateInput
        ) : Storefront.MutationQueryDefinition {
            override fun define(query: Storefront.MutationQuery) {
                // The token is passed in by updateCustomer, unlike UpdatePhoneMutation, which
                // reads it from currentUser.
                query.customerUpdate(accessToken, input, UpdatePayloadQuery)
            }
        }

        // CALLBACK Name
        class UpdateCallback(private val firstName: String, private val lastName: String,
                                    private val callback: ApiCallback<Boolean>) :
            (GraphCallResult<Storefront.Mutation>) -> Unit {

            /**
             * Passed to enqueue by updateCustomer; each reply is handled by handleUpdateResult.
             */
            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleUpdateResult(result)
            }

            // Update Result
            private fun handleUpdateResult(result: GraphCallResult<Storefront.Mutation>) {

                when (result) {
                    is GraphCallResult.Success -> {

                        try {
                            // With no user errors, the names sent are copied into currentUser
                            // before onSuccess is called.
                            if (result.response.data!!.customerUpdate.customerUserErrors == null ||
                                result.response.data!!.customerUpdate.customerUserErrors.isEmpty()
                            ) {
                                // If nobody is signed in when the reply arrives, the !! throws and
                                // the catch reports the generic error message.
                                AutoLoginResult.currentUser!!.firstName = firstName
                                AutoLoginResult.currentUser!!.lastName = lastName
                                // Built as at login: "Ann" and "" give "Ann ", no names give the
                                // email, and the initials follow.
                                AutoLoginResult.currentUser!!.name = if (firstName.isEmpty() && lastName.isEmpty()) AutoLoginResult.currentUser!!.email else "$firstName $lastName"
                                // Worked example: "Ann" and "Lee" give "AL". "Ann" and "" give the
                                // first character of "Ann ", "A". Two empty names give the first
                                // character of the email, or "" when the email is null, because
                                // take(1) never throws.
                                AutoLoginResult.currentUser!!.initial = if (firstName.isNotEmpty() && lastName.isNotEmpty()) "" + firstName[0] + lastName[0] else AutoLoginResult.currentUser!!.name.orEmpty().take(1)
                                callback.onSuccess(true)

                            } else {
                                // Only the first user error message is shown; currentUser stays
                                // unchanged.
                                callback.onError(
                                    result.response.data!!
                                        .customerUpdate.customerUserErrors[0].message
                                )
                            }

                        } catch (e: Exception) {
                            callback.onError(
                                MyApplicationKt.appContext().resources.getString(R.string.generic_error_message))
                            MyApplicationKt.logException(e, true)
                            e.printStackTrace()
                        }

                    }

                    is GraphCallResult.Failure -> {
                        // Transport failures show the generic message, and currentUser is not
                        // touched.
                        callback.onError(MyApplicationKt.appContext().resources.getString(R.string.generic_error_message))
                    }

                }
            }

        }


//---- Update Phone Number
        // User Error Result
        object UpdatePhoneUserErrorQuery : Storefront.CustomerUserErrorQueryDefinition {
            override fun define(query: Storefront.CustomerUserErrorQuery) {
                // Asks for the field and message of each error, though EmptyCallback never reads
                // them.
                query.field().message()
            }
        }
        // Payload
        object UpdatePhonePayloadQuery : Storefront.CustomerUpdatePayloadQueryDefinition {
            override fun define(query: Storefront.CustomerUpdatePayloadQuery) {
                // Only errors are requested because nothing in the phone sync path reads the
                // updated customer.
                query.customerUserErrors(UpdatePhoneUserErrorQuery)
            }
        }
        // Mutation
        class UpdatePhoneMutation(private val input: Storefront.CustomerUpdateInput) :
            Storefront.MutationQueryDefinition {
            /**
             * The token is read from currentUser when Storefront.mutation builds the query inside
             * updatePhone; a null user throws there and is caught by updatePhone's catch.
             */
            override fun define(query: Storefront.MutationQuery) {
                query.customerUpdate(
                    AutoLoginResult.currentUser!!.accessToken,
                    input,
                    UpdatePhonePayloadQuery
                )
            }
        }
        // Empty  CALLBACK
        class EmptyCallback : (GraphCallResult<Storefront.Mutation>) -> Unit {

            /**
             * Both outcomes are dropped, so a rejected phone update leaves no trace in logs or
             * state.
             */
            override fun invoke(result: GraphCallResult<Storefront.Mutation>) {
                handleEmptyResult(result)
            }

            private fun handleEmptyResult(result: GraphCallResult<Storefront.Mutation>) {
                when (result) {
                    is GraphCallResult.Success -> {
                        // Result ignored
                    }

                    is GraphCallResult.Failure -> {
                        // Result ignored
                    }

                }
            }
        }


        // Address NODE QUery
        object AddressFieldsQuery : Storefront.MailingAddressQueryDefinition {
            override fun define(query: Storefront.MailingAddressQuery) {
                // Same fields as AddressNodeQuery, so the default address and each list entry
                // carry the same data into CustomerAddresses.helper.
                query.firstName()
                    .lastName()
                    .address1()     // Line 1
                    .address2()     // Line 2
                    .city()     // Line 3
                    .province()     // Line 4
                    .country()     //Country
                    .countryCodeV2() // CountryCode
                    .zip()     // Post code
                    .phone()
                    .name()
            }
        }

        // Args for Connections
        object AddressesArgsQuery : Storefront.CustomerQuery.AddressesArgumentsDefinition {
            /**
             * Caps the fetch at the first ten addresses, so addressList from login or refresh
             * never holds more than ten and the rest are not seen.
             */
            override fun define(arguments: Storefront.CustomerQuery.AddressesArguments) {
                // Show 10 Addresses max
                arguments.first(10)
            }
        }

        // Address Connection QUery
        object AddressConnectionQuery : Storefront.MailingAddressConnectionQueryDefinition {
            override fun define(query: Storefront.MailingAddressConnectionQuery) {
                // Only edges are requested, without page info, so there is no way to ask for
                // addresses beyond the first ten.
                query.edges(AddressEdgeQuery)
            }

            // Address EDGE QUery
            object AddressEdgeQuery : Storefront.MailingAddressEdgeQueryDefinition {
                override fun define(query: Storefront.MailingAddressEdgeQuery) {
                    // Each edge contributes its node; the cursor is not requested.
                    query.node(AddressNodeQuery)
                }

                // Address NODE QUery
                object AddressNodeQuery : Storefront.MailingAddressQueryDefinition {
                    override fun define(query: Storefront.MailingAddressQuery) {
                        // Duplicates AddressFieldsQuery field for field; change both together to
                        // keep list entries and the default address alike.
                        query.firstName()
                            .lastName()
                            .address1()     // Line 1
                            .address2()     // Line 2
                            .city()     // Line 3
                            .province()     // Line 4
                            .country()     //Country
                            .countryCodeV2() // CountryCode
                            .zip()     // Post code
                            .phone()
                            .name()
                    }
                }

            }
        }
    }
}
