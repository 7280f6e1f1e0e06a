// Stand-in for the Facebook and Google sign-in services, which are not rebuilt here: the shopper
// signs in with the account of the e-mail typed in the sign-in form.
package stubs.social;

public final class SocialSignIn {
    private SocialSignIn() {
    }

    /** A signed-in account: its e-mail, its name and the provider's token for the store's backend. */
    public static final class Account {
        public final String email;
        public final String name;
        public final String token;

        Account(String email, String name, String token) {
            this.email = email;
            this.name = name;
            this.token = token;
        }
    }

    /** The provider's account of this e-mail, named after the e-mail's first part. */
    public static Account signIn(String provider, String email) {
        String user = email.substring(0, email.indexOf('@'));
        // Token is the e-mail's hash here, not one the provider issues.
        return new Account(email, Character.toUpperCase(user.charAt(0)) + user.substring(1),
                provider + "-" + Integer.toHexString(email.toLowerCase().hashCode()));
    }
}
