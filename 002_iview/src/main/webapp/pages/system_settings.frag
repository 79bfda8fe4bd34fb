<label for="prom_files_path">System Settings</label> <input type="text" id="prom_files_path" />
