// Page side of the web container's bridge (native side: GlobalWebViewFrame.onJsPrompt and DefJsBridge).
// Every call is a prompt() whose message is a JSON command; answers of asynchronous calls and
// events come back as calls of Bridge._callbacks.<id>({status: ..., data: ...}).
(function () {
    if (window.Bridge && window.Bridge._native) {
        return;
    }
    var seq = 0;
    function send(cmd) {
        return prompt(JSON.stringify(cmd));
    }
    function parse(text) {
        if (text === null || text === undefined || text === '') {
            return text;
        }
        try {
            return JSON.parse(text);
        } catch (e) {
            return text;
        }
    }
    function callbackName(fn) {
        var id = 'c' + (++seq);
        Bridge._callbacks[id] = function (result) {
            if (fn) {
                fn(result.data, result.status);
            }
        };
        fn && (fn._bridgeId = id);
        return 'Bridge._callbacks.' + id;
    }
    var Bridge = window.Bridge = {
        _native: true,
        _callbacks: {},
        classEntry: {},
        require: function (entry) {
            var desc = parse(send({type: 'require', entry: entry}));
            if (!desc || !desc.methods) {
                return null;
            }
            var proxy = {};
            desc.methods.forEach(function (m) {
                proxy[m.name] = m.sync ? function (args) {
                    return parse(send({type: 'exec', entry: entry, method: m.name,
                        args: JSON.stringify(args || {}), callback: null}));
                } : function (args, fn) {
                    send({type: 'exec', entry: entry, method: m.name,
                        args: JSON.stringify(args || {}), callback: callbackName(fn)});
                };
            });
            return proxy;
        },
        newInstance: function (param) {
            eval(send({type: 'newInstance', params: JSON.stringify(param || {})}));
            var name = classEntryObj.constructor.entryName;
            var proxy = Bridge.require(name);
            proxy && (proxy.__entryName = name);
            return proxy;
        },
        deleteInstance: function (proxy) {
            send({type: 'deleteInstance', entryName: proxy.__entryName});
        },
        trigger: function (code, param) {
            send({type: 'trigger_event', code: code, param: JSON.stringify(param || {})});
        },
        sendMessageToNative: function (code, param) {
            send({type: 'sendMessageToNative', code: code, param: JSON.stringify(param || {})});
        },
        on: function (eventName, fn) {
            send({type: 'register_event', eventName: eventName, callback: callbackName(fn)});
        },
        off: function (eventName, fn) {
            if (fn && fn._bridgeId) {
                send({type: 'unregister_event', eventName: eventName, callback: 'Bridge._callbacks.' + fn._bridgeId});
            }
        },
        log: function (message) {
            send({type: 'log', message: String(message)});
        }
    };
    send({type: 'injectSuccess'});
})();
