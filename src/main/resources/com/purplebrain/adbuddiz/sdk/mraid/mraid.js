// The mraid object that an ad's page uses, and the functions that MraidBridge calls.
(function () {
	var state = "loading", viewable = false, maxSize = { width: 0, height: 0 },
		screenSize = { width: 0, height: 0 }, supported = {}, listeners = {};

	function load(url) {
		window.location.href = url;
	}

	window.mraid = {
		getVersion: function () { return "2.0"; },
		getState: function () { return state; },
		isViewable: function () { return viewable; },
		getMaxSize: function () { return { width: maxSize.width, height: maxSize.height }; },
		getScreenSize: function () { return { width: screenSize.width, height: screenSize.height }; },
		supports: function (feature) { return supported[feature] === true; },
		addEventListener: function (event, listener) {
			(listeners[event] = listeners[event] || []).push(listener);
		},
		removeEventListener: function (event, listener) {
			var list = listeners[event] || [];
			listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
		},
		open: function (url) { load("mraid://open?url=" + encodeURIComponent(url)); },
		playVideo: function (url) { load("mraid://playVideo?url=" + encodeURIComponent(url)); },
		close: function () { load("mraid://close"); },

		_setSupportFor: function (feature, value) { supported[feature] = value === "true"; },
		_setMaxSize: function (width, height) { maxSize = { width: width, height: height }; },
		_setScreenSize: function (width, height) { screenSize = { width: width, height: height }; },
		_setVisible: function (visible) { viewable = visible; },
		_setState: function (newState) { state = newState; },
		_fireEvent: function (event) {
			var args = Array.prototype.slice.call(arguments, 1);
			(listeners[event] || []).slice().forEach(function (listener) {
				listener.apply(null, args);
			});
		}
	};
})();
