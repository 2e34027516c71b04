/*
 * Stand-in for Braintree's gateway and PayPal's approval page, as the Braintree Android SDK (3.14.2) uses them: the
 * client tokens that the delivery backend hands the app (base64 JSON whose configUrl points here), the client API under
 * /braintree/client_api (configuration, PayPal's billing agreement and one-time payment resources, PayPal account
 * tokenization into a nonce) and the approval page, whose approval sends the browser back to the app's return URL.
 * Every answer is computed from the request and what earlier requests left here. Test-side code, not part of the app.
 */
package com.donesi.smart.stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BraintreeGateway {

    private final ApiStubServer server;
    /** authorizationFingerprint -> the user whose client token it is. */
    private final Map<String, Long> fingerprints = new HashMap<>();
    /** EC-/BA- token of a payment resource or billing agreement -> its request, and once approved the payer. */
    private final Map<String, JsonObject> resources = new HashMap<>();
    /** nonce -> the tokenized PayPal account (user, email, billing agreement or amount). */
    private final Map<String, JsonObject> nonces = new HashMap<>();
    private int next = 1;

    BraintreeGateway(ApiStubServer server) {
        this.server = server;
    }

    /** A client token for user [uid]: its fingerprint authorizes the client API calls made with it. */
    String clientToken(long uid) {
        String fingerprint = UUID.randomUUID().toString().replace("-", "");
        fingerprints.put(fingerprint, uid);
        JsonObject token = StubStore.obj("version", 2, "authorizationFingerprint", fingerprint,
                "configUrl", api() + "/v1/configuration", "merchantId", "delivery");
        return Base64.getEncoder().encodeToString(StubStore.GSON.toJson(token).getBytes(StandardCharsets.UTF_8));
    }

    /** The PayPal account that [nonce] stands for, if user [uid] tokenized it; a nonce is used once. */
    JsonObject redeem(String nonce, long uid) {
        JsonObject account = nonce == null ? null : nonces.get(nonce);
        if (account == null || account.get("user").getAsLong() != uid) return null;
        return nonces.remove(nonce);
    }

    private String api() {
        return server.baseUrl() + "braintree/client_api";
    }

    Object route(ApiStubServer.Req r) {
        if (r.path.equals("/braintree/paypal/checkoutnow")) return approvalPage(r);
        JsonObject body = r.body();
        String fingerprint = r.method.equals("GET") ? r.p("authorizationFingerprint") : StubStore.str(body, "authorizationFingerprint");
        Long uid = fingerprints.get(fingerprint);
        if (uid == null) return null;
        switch (r.method + " " + r.path) {
            case "GET /braintree/client_api/v1/configuration": return configuration();
            case "POST /braintree/client_api/v1/paypal_hermes/setup_billing_agreement": return resource(uid, body, true);
            case "POST /braintree/client_api/v1/paypal_hermes/create_payment_resource": return resource(uid, body, false);
            case "POST /braintree/client_api/v1/payment_methods/paypal_accounts": return tokenize(uid, body.getAsJsonObject("paypalAccount"));
            default: return null;
        }
    }

    private JsonObject configuration() {
        return StubStore.obj("clientApiUrl", api(), "environment", "offline", "merchantId", "delivery", "challenges", List.of(),
                "paypalEnabled", true, "paypal", StubStore.obj("displayName", "Delivery", "environment", "offline",
                        "privacyUrl", server.baseUrl() + "braintree/paypal/privacy", "userAgreementUrl", server.baseUrl() + "braintree/paypal/terms"));
    }

    /** A billing agreement (vault) or a one-time payment resource, to be approved on PayPal's page. */
    private JsonObject resource(long uid, JsonObject body, boolean billing) {
        String token = (billing ? "BA-" : "EC-") + (1000 + next++);
        resources.put(token, StubStore.obj("user", uid, "billing", billing, "return_url", StubStore.str(body, "return_url"),
                "amount", StubStore.str(body, "amount"), "currency", StubStore.str(body, "currency_iso_code")));
        String approval = server.baseUrl() + "braintree/paypal/checkoutnow?" + (billing ? "ba_token=" : "token=") + token;
        return billing ? StubStore.obj("agreementSetup", StubStore.obj("approvalUrl", approval, "tokenId", token))
                : StubStore.obj("paymentResource", StubStore.obj("redirectUrl", approval, "paymentToken", "PAY-" + token));
    }

    /**
     * PayPal's approval page: asks for the payer's PayPal login; given one (a GET form's submit), approves and sends the
     * browser back to the app's return URL with the token and the payer.
     */
    private ApiStubServer.Raw approvalPage(ApiStubServer.Req r) {
        String key = r.p("ba_token") != null ? "ba_token" : "token";
        JsonObject res = resources.get(r.p(key));
        String email = r.p("email");
        String html;
        if (res == null) {
            html = "<p>This PayPal session has expired.</p>";
        } else if (email == null || email.isEmpty()) {
            String what = StubStore.bool(res, "billing") ? "Agree to pay Delivery later with PayPal"
                    : "Pay " + StubStore.str(res, "amount") + " " + StubStore.str(res, "currency") + " to Delivery";
            html = "<form action=\"checkoutnow\"><p>" + what + "</p><input type=\"hidden\" name=\"" + key + "\" value=\"" + r.p(key)
                    + "\"><input name=\"email\" type=\"email\"><button>Agree and continue</button></form>";
        } else {
            String payer = "P" + Integer.toHexString(email.toLowerCase().hashCode()).toUpperCase();
            res.addProperty("email", email);
            res.addProperty("payer_id", payer);
            String back = StubStore.str(res, "return_url") + "?" + key + "=" + r.p(key)
                    + (StubStore.bool(res, "billing") ? "" : "&PayerID=" + payer + "&paymentId=PAY-" + r.p(key));
            html = "<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"><p>Returning to Delivery</p>";
        }
        return new ApiStubServer.Raw("text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The approved browser return (response.webURL) of this user's resource becomes a PayPal account nonce. */
    private JsonObject tokenize(long uid, JsonObject account) {
        JsonObject response = account == null ? null : account.getAsJsonObject("response");
        String web = StubStore.str(response, "webURL");
        if (web == null) return null;
        Map<String, String> query = new HashMap<>();
        ApiStubServer.parseForm(URI.create(web).getRawQuery(), query);
        String token = query.containsKey("ba_token") ? query.get("ba_token") : query.get("token");
        JsonObject res = resources.get(token);
        if (res == null || res.get("user").getAsLong() != uid || !res.has("email")) return null;
        resources.remove(token);
        String nonce = UUID.randomUUID().toString();
        String email = StubStore.str(res, "email");
        nonces.put(nonce, StubStore.obj("user", uid, "email", email, "billing", res.get("billing"), "amount", res.get("amount")));
        JsonObject payer = StubStore.obj("email", email, "payerId", StubStore.str(res, "payer_id"), "firstName", "", "lastName", "");
        return StubStore.obj("paypalAccounts", List.of(StubStore.obj("type", "PayPalAccount", "nonce", nonce, "description", "PayPal",
                "consumed", false, "details", StubStore.obj("email", email, "correlationId", StubStore.str(account, "correlationId"), "payerInfo", payer))));
    }
}
