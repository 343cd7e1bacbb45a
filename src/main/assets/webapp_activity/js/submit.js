// The apply form's script (@submit.js): on submit, hands the form's fields (name: value) as JSON to the
// bridge that ActApplyFormActivity registers.
document.addEventListener('submit', function (event) {
    event.preventDefault();
    var data = {};
    var fields = event.target.elements;
    for (var i = 0; i < fields.length; i++) {
        var field = fields[i];
        if (field.name && ((field.type !== 'checkbox' && field.type !== 'radio') || field.checked)) {
            data[field.name] = field.value;
        }
    }
    ActAndroid.doSubmitApplyFrame(JSON.stringify(data));
});
