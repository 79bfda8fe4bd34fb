<label for="backup_filename">Restore Database</label> <select id="backup_filename"></select>
