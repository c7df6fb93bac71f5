/*
 * Stand-in for the company's ControlTowerService REST server, which can't be had here. It answers
 * the four methods the app calls, as JSON over https on 127.0.0.1:443, from the users, bills
 * and cover pages in a data file (stubs/data.json), and keeps submissions in a folder. Both host
 * names of the app's URLs reach it through -Djdk.net.hosts.file=stubs/hosts, and its self-signed
 * certificate for them is trusted through -Djavax.net.ssl.trustStore.
 *
 * Alone:        java ... controltower.ControlTowerServer [data.json] [upload folder]
 * In one JVM:   ControlTowerServer.start(dataFile, uploadFolder)
 */
package controltower;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ControlTowerServer {

    static final String PATH = "/Live/RESTService/ControlTowerService.svc/";

    /** Its self-signed key and certificate, made by the build (pom.xml, stub-tls); the tests trust it. */
    static final Path KEY_STORE = Paths.get("target", "stub-tls.p12");
    static final char[] KEY_STORE_PASSWORD = "stub-tls".toCharArray();

    private static HttpsServer server;
    private static ControlTowerServer current;

    private final JsonObject data;
    private final Path uploadFolder;
    private final Set<String> submitted = new HashSet<>();

    private ControlTowerServer(Path dataFile, Path uploadFolder) throws IOException {
        this.data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        this.uploadFolder = Files.createDirectories(uploadFolder);
    }

    /**
     * Serves the given data from now on, with nothing submitted yet; binds the port on the first
     * call of this JVM.
     */
    public static synchronized void start(Path dataFile, Path uploadFolder) throws IOException {
        current = new ControlTowerServer(dataFile, uploadFolder);
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext(PATH, ControlTowerServer::handle);
            server.start();
        }
    }

    /** Frees the port: the app's calls fail as they do when the server is unreachable. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, KEY_STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/data.json"),
                Paths.get(args.length > 1 ? args[1] : "target/uploads"));
        System.out.println("ControlTowerService stand-in on https://127.0.0.1:443" + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try (InputStream body = exchange.getRequestBody()) {
            String text = new String(body.readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject request = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String method = exchange.getRequestURI().getPath().substring(PATH.length());
            ControlTowerServer service;
            synchronized (ControlTowerServer.class) {
                service = current;
            }
            synchronized (service) {
                reply = service.answer(method, request);
            }
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] bytes = (reply == null ? "" : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String method, JsonObject request) throws IOException {
        switch (method) {
            case "AuthenticateUserForBillSubmission":
                return authenticate(request);
            case "GetCoverPageBillNo":
                return pendingNumbers();
            case "GetBillCoverPageInformation":
                return information(text(request, "DocumentNo"), text(request, "DocumentType"));
            case "SubmitBillCoverPage":
                return submit(request);
            default:
                return null;
        }
    }

    private JsonObject authenticate(JsonObject request) {
        JsonObject reply = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("UserName").getAsString().equalsIgnoreCase(text(request, "UserName"))
                    && user.get("Password").getAsString().equals(text(request, "Password"))) {
                reply.addProperty("IsSuccessful", true);
                reply.add("DriverName", user.get("DriverName"));
                reply.add("LocationCode", user.get("LocationCode"));
                reply.add("LocationName", user.get("LocationName"));
                return reply;
            }
        }
        reply.addProperty("IsSuccessful", false);
        reply.addProperty("ErrorMessage", "Invalid user name or password");
        return reply;
    }

    private JsonObject pendingNumbers() {
        JsonArray numbers = new JsonArray();
        for (JsonElement bill : data.getAsJsonArray("bills")) {
            addIfPending(numbers, text(bill.getAsJsonObject(), "BillNumber"));
        }
        for (JsonElement coverPage : data.getAsJsonArray("coverPages")) {
            addIfPending(numbers, text(coverPage.getAsJsonObject(), "CoverPageNo"));
        }
        JsonObject reply = new JsonObject();
        reply.add("CoverPageBillList", numbers);
        reply.addProperty("IsSuccess", true);
        return reply;
    }

    private void addIfPending(JsonArray numbers, String number) {
        if (!submitted.contains(number)) {
            numbers.add(number);
        }
    }

    private JsonObject information(String number, String type) {
        JsonObject reply = new JsonObject();
        JsonObject document = "CoverPage".equals(type) ? find("coverPages", "CoverPageNo", number)
                : "Bill".equals(type) ? find("bills", "BillNumber", number) : null;
        if (document == null || submitted.contains(number)) {
            reply.addProperty("IsBillValid", false);
            reply.addProperty("Message", document == null ? "No " + type + " with number " + number
                    : number + " is already submitted");
            return reply;
        }
        JsonArray bills = new JsonArray();
        if (document.has("Bills")) {
            double amount = 0;
            for (JsonElement billNumber : document.getAsJsonArray("Bills")) {
                JsonObject bill = find("bills", "BillNumber", billNumber.getAsString());
                bills.add(bill);
                amount += bill.get("BillAmount").getAsDouble();
            }
            reply.addProperty("CountOfBills", String.valueOf(bills.size()));
            reply.addProperty("CoverPageAmount", amount);
            reply.add("CoverPageDate", document.get("CoverPageDate"));
            reply.add("CoverPageNo", document.get("CoverPageNo"));
        } else {
            bills.add(document);
        }
        reply.add("BillingInformationModels", bills);
        reply.add("Customer", document.get("Customer"));
        reply.addProperty("IsBillValid", true);
        reply.addProperty("Message", "");
        return reply;
    }

    private JsonObject submit(JsonObject request) throws IOException {
        String coverPage = text(request, "CoverPageNumber");
        JsonArray bills = request.has("BillingInformationModels") ? request.getAsJsonArray("BillingInformationModels") : new JsonArray();
        String number = !coverPage.isEmpty() ? coverPage
                : bills.size() > 0 ? text(bills.get(0).getAsJsonObject(), "BillNumber") : "";
        String type = !coverPage.isEmpty() ? "CoverPage" : "Bill";
        String problem = null;
        byte[] scan = decode(text(request, "BillScanImage"));
        byte[] sign = decode(text(request, "BillSignImage"));
        JsonObject document = information(number, type);
        if (!document.get("IsBillValid").getAsBoolean()) {
            problem = document.get("Message").getAsString();
        } else {
            for (String field : new String[]{"BillSubmissionDate", "SubmittedTo", "ContactNumber"}) {
                if (text(request, field).isEmpty()) {
                    problem = field + " is missing";
                }
            }
            if (scan == null || sign == null) {
                problem = "The scan and the signature must be Base64 images";
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isUploadSuccessfully", problem == null);
        if (problem != null) {
            reply.addProperty("Message", problem);
            return reply;
        }
        String fileName = number.replaceAll("[^A-Za-z0-9]", "_");
        Files.write(uploadFolder.resolve(fileName + "_scan." + text(request, "BillScanImageExtension")), scan);
        Files.write(uploadFolder.resolve(fileName + "_sign." + text(request, "BillSignImageExtension")), sign);
        request.remove("BillScanImage");
        request.remove("BillSignImage");
        Files.writeString(uploadFolder.resolve(fileName + ".json"), new Gson().toJson(request));
        submitted.add(number);
        reply.addProperty("Message", type.equals("Bill") ? "Bill " + number + " submitted successfully"
                : "Cover page " + number + " submitted successfully");
        return reply;
    }

    private JsonObject find(String list, String key, String number) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (text(element.getAsJsonObject(), key).equalsIgnoreCase(number)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length > 0 ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }
}
