package mn.smartitsystem.gpaydriver.networking;

class Const {
    static final String baseUrl = "http://transport-service.example";
}
