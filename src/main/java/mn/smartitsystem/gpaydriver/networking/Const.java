package mn.smartitsystem.gpaydriver.networking;

class Const {
    /**
     * Taken from the gpay.baseUrl system property when set, else the default.
     */
    static final String baseUrl = System.getProperty("gpay.baseUrl", "http://transport-service.example");
}
