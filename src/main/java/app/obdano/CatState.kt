package app.obdano

class CatState { // plain mutable cell the suspend funcs update without Compose snapshot state
    /**
     * at stays 0 until loadCatalog stores a load time in epoch milliseconds.
     */
    var again = false; var busy = false; var at = 0L
}
