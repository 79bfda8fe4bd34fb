<label for="device_import_filename">Import Device List</label> <input type="text" id="device_import_filename" />
