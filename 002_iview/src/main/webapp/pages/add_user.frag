<label for="new_user_name">Add User</label> <input type="text" id="new_user_name" />
