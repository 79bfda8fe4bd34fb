<label for="backup_filename">Backup Database</label> <input type="text" id="backup_filename" />
