(function () {
    return JSON.stringify({
        realTimeWeather: document.getElementById("realTimeWeather").textContent.trim(),
        realTimeTemp: document.getElementById("realTimeTemp").textContent.trim()
    });
})();
