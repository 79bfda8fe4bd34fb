<label for="new_user_name">Edit Users</label> <input type="text" id="new_user_name" />
