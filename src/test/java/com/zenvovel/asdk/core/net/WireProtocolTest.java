/*
 * Drives OkHttpUtil.postJsonAsyncRsaAuth end to end and checks each way a call can finish, plus
 * the AuthCodeUtil round trip. Each post builds a fresh Outcome listener, fires the asynchronous
 * request and then blocks on the listener's future. A callback that never arrives therefore fails
 * the test by timeout instead of hanging it. The first test covers success, a server error
 * envelope, a reply signed under another key and an unreachable port. The second checks that
 * authcode decoding gives null for a wrong key or altered text.
 */
package com.zenvovel.asdk.core.net;

import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.TrackerAesHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.framework.net.UrlHelper;
import com.zenvovel.asdk.framework.utility.AppConfig;
import com.zenvovel.fangzhiqibing.AppTestRunner;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.ServerSocket;
import java.security.KeyPairGenerator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The framework wire (RSA auth + authcode + signed reply) through OkHttpUtil.postJsonAsyncRsaAuth
 * against the stand-in server, and the authcode rules.
 */
@RunWith(AppTestRunner.class)
public class WireProtocolTest {

    /** Completes with {code, data-or-msg}; verifies replies with verifyKey when it is set. */
    private static class Outcome extends RsaAuthHttpListener {
        /**
         * Whichever callback fires first completes the future, and CompletableFuture ignores any
         * later completion, so only the first outcome is seen.
         */
        final CompletableFuture<Object[]> done = new CompletableFuture<>();
        final String verifyKey;

        Outcome(String verifyKey) {
            this.verifyKey = verifyKey;
        }

        @Override
        public String getRsaPublicKey() {
            // A null verifyKey keeps the listener's own public key; only the sign-fail case swaps
            // in a different key.
            return verifyKey != null ? verifyKey : super.getRsaPublicKey();
        }

        @Override
        public void onSuccess(JSONObject data) {
            done.complete(new Object[]{0, data});
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            done.complete(new Object[]{errorCode, errorMsg});
        }
    }

    private static Object[] post(String url, String json, String verifyKey) throws Exception {
        Outcome outcome = new Outcome(verifyKey);
        OkHttpUtil.postJsonAsyncRsaAuth(url, json, AppConfig.getInstance().getRsaAuthParam(), outcome);
        // The 15-second bound turns a missing callback into a TimeoutException.
        return outcome.done.get(15, TimeUnit.SECONDS);
    }

    @Test
    public void rsaAuthRoundTripGivesSuccessErrorSignFailAndConnectFail() throws Exception {
        // Counting heartbeat requests first lets await below wait for the next body rather than
        // accept one sent earlier.
        int before = GameServer.count("api/heartbeat");
        Object[] ok = post(UrlHelper.init(), "{\"app_id\":10001}", null);
        assertEquals(0, ok[0]);
        assertTrue(((JSONObject) ok[1]).getString("init_token").startsWith("it_"));

        // error envelope: the server does not know this st_token
        Object[] error = post(UrlHelper.heartbeat(), "{\"st_token\":\"st_unknown\",\"duration\":0}", null);
        assertEquals(401, error[0]);
        assertTrue(((String) error[1]).contains("st_token"));
        // Confirms the server really received the body with the unknown token, so the 401 came
        // from the server's check and not from a client-side failure.
        assertEquals("st_unknown", new JSONObject(GameServer.await("api/heartbeat", before, 1000)).getString("st_token"));

        // a reply whose signature does not verify under the key the client holds
        String otherKey = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair()
                .getPublic().getEncoded(), Base64.NO_WRAP);
        // A freshly generated public key cannot verify the server's signature, so the listener
        // must report CODE_SIGN_FAIL instead of success.
        assertEquals(OkHttpUtil.HttpListener.CODE_SIGN_FAIL, post(UrlHelper.init(), "{}", otherKey)[0]);

        // nothing listens on the port
        int port;
        // Binding port 0 takes a free port, and closing the socket right away leaves nothing
        // listening there, so the connection is refused and the client reports CODE_FAIL.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(OkHttpUtil.HttpListener.CODE_FAIL, post("http://127.0.0.1:" + port + "/api/init", "{}", null)[0]);
    }

    @Test
    public void authcodeRefusesWrongKeyAndTamperedText() {
        String text = "{\"code\":0,\"msg\":\"成功\"}";
        String encoded = AuthCodeUtil.authcodeEncode(text, "key-one");
        assertEquals(text, AuthCodeUtil.authcodeDecode(encoded, "key-one"));
        assertNull(AuthCodeUtil.authcodeDecode(encoded, "key-two"));
        char[] chars = encoded.toCharArray();
        // This picks the fifth character from the end and swaps it to B if it was A, and to A
        // otherwise, so the text always changes.
        int i = chars.length - 5;
        chars[i] = chars[i] == 'A' ? 'B' : 'A';
        assertNull(AuthCodeUtil.authcodeDecode(new String(chars), "key-one"));
        assertNull(TrackerAesHelper.getInstance().encrypt(null));
    }
}
